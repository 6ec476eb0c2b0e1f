/*
 * Event that carries only a task id; its two task constants are random ints picked at class load,
 * so they differ every run.
 */
package com.common.android.library_common.util_common.eventtype;

import java.util.UUID;

import event.BaseEvent;

public class ET_WindowTouch extends BaseEvent {
    public ET_WindowTouch(int taskId) {
        this.taskId = taskId;
    }

    public static final int TASK_TOUCH_WINDOW = UUID.randomUUID().hashCode();

    public static final int TASK_REMOVE_TOUCH_WINDOW = UUID.randomUUID().hashCode();
}
