/*
 * Defines an event that carries a single int taskId, set by its constructor. It also declares two
 * groups of int codes: task ids generated randomly at class load and fixed event numbers between
 * 600 and 609.
 */
package com.quateno.bean.clean;

import java.util.UUID;

import event.BaseEvent;

public class ET_Clean extends BaseEvent {
    /**
     * UUID hash codes differ on every launch, so these ids mean something only within one process.
     * They must never be stored or compared across runs.
     */
    public static final int TASKID_REFRESH = UUID.randomUUID().hashCode();
    public static final int TASKID_CLOSE_MENU = UUID.randomUUID().hashCode();
    public static final int TASKID_SHOW_CLEAN_BTN = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH_SELECT_SIZE = UUID.randomUUID().hashCode();

    public static final int EVENT_BATTERY = 600;
    public static final int EVENT_TEMPERATURE = 601;
    public static final int EVENT_PHONE_BOOST = 602;
    public static final int EVENT_PHONE_CLEAN_SUCCESS = 604;
    public static final int EVENT_RED_PACKET = 605;
    public static final int EVENT_NET_SPEED = 606;
    public static final int EVENT_WE_CHAT_DELETE = 607;

    public static final int EVENT_WE_CHAT_CLEAN_SCAN_CHANGE = 608;
    public static final int EVENT_FLOAT_PERMISSION = 609;

    public ET_Clean(int taskId) {
        this.taskId = taskId;
    }
}
