/*
 * Event carrying an int task id set by either constructor. Its position, platform and flag fields
 * default to 0 or false unless they are assigned.
 */
package com.quateno.bean;

import java.util.UUID;

import event.BaseEvent;

public class ET_AC_Main_SpecialLogic extends BaseEvent {
    /**
     * Each id is the hash of a random UUID drawn when the class loads, so the values change on
     * every process start and must not be stored or sent outside the running process.
     */
    public static final int TASKID_CHANGE_TAB = UUID.randomUUID().hashCode();
    public static final int TASKID_SHOW_BOTTOM_TRANSPARENT = UUID.randomUUID().hashCode();
    public static final int TASKID_CHECK_PRIVATE_DIALOG = UUID.randomUUID().hashCode();
    public static final int TASKID_SHOW_HOT_LAUNCHER_AD = UUID.randomUUID().hashCode();
    public static final int TASKID_CHECK_HOME_PERMISSION = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH_AD_CONFIG = UUID.randomUUID().hashCode();
    public static final int TASKID_SWITCH_VIP_TAB = UUID.randomUUID().hashCode();
    public static final int TASKID_SWITCH_VIP_TAB_NO_AD = UUID.randomUUID().hashCode();
    public static final int TASKID_SWITCH_VIP_TAB_BUY = UUID.randomUUID().hashCode();
    public static final int TASKID_SWITCH_HOME_TAB = UUID.randomUUID().hashCode();


    public int pagePos = 0;
    public int childPos = 0;
    public int platform = 0;
    public boolean bottomShow;

    public boolean showRedPoint;

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    /**
     * Sets the taskId field inherited from BaseEvent; platform stays 0.
     */
    public ET_AC_Main_SpecialLogic(int taskId) {
        this.taskId = taskId;
    }

    public ET_AC_Main_SpecialLogic(int taskId, int platform) {
        this.taskId = taskId;
        this.platform = platform;
    }
}
