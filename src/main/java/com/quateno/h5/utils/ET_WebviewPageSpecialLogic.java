/*
 * Event object that carries a task id, plus an optional title string for web view page events; the
 * id constants below are the task ids it is posted with.
 */
package com.quateno.h5.utils;

import java.util.UUID;

import event.BaseEvent;

public class ET_WebviewPageSpecialLogic extends BaseEvent {
    /**
     * Each id is the hash of a random UUID made at class load, so values change on every launch
     * and must only be compared within one running process.
     */
    public static final int TASKID_WEBVIEW_LOAD_FINISH = UUID.randomUUID().hashCode();
    public static final int TASKID_WEBVIEW_GET_PAGE_TITLE = UUID.randomUUID().hashCode();
    public static final int TASKID_WEBVIEW_CLOSE_RECHARGE = UUID.randomUUID().hashCode();
    public static final int TASKID_LOADING_WEBVIEWPAGE_ERROE = UUID.randomUUID().hashCode();

    public ET_WebviewPageSpecialLogic(int taskid){
        this.taskId = taskid;
    }

    public ET_WebviewPageSpecialLogic(int taskid, String param){
        this.taskId = taskid;
        this.title = param;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
