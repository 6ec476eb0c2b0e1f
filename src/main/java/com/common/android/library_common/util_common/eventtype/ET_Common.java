/*
 * Event that carries a task id and a public foldId string; its one task constant is a random int
 * fixed per run.
 */
package com.common.android.library_common.util_common.eventtype;

import java.util.UUID;

import event.BaseEvent;

public class ET_Common extends BaseEvent {
    public ET_Common(int taskId) {
        this.taskId = taskId;
    }

    public static final int COMMON_SELECT_RESULT = UUID.randomUUID().hashCode();

    public String foldId;
}
