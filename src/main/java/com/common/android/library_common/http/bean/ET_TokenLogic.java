package com.common.android.library_common.http.bean;

import java.util.UUID;

import event.BaseEvent;

/**
 * Posted on EventBus by HttpManager when a request fails on the token or the network.
 */
public class ET_TokenLogic extends BaseEvent {
    public final static int TASKID_TOKEN_INVALIDE = UUID.randomUUID().hashCode();
    public final static int TASKID_TOKEN_LESS = UUID.randomUUID().hashCode();
    public final static int TASKID_NETWORK_INVALIDE = UUID.randomUUID().hashCode();

    private final String errorDesc;

    public ET_TokenLogic(int taskId, String errorDesc) {
        this.taskId = taskId;
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc == null ? "" : errorDesc;
    }
}
