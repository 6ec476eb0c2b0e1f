/*
 * Event posted by the ad countdown dialog when its reward ad appears or the dialog ends. Besides
 * the inherited taskId, it carries the ad position, the function type and the outcome flags.
 */
package com.quateno.ttldx.event;

import event.BaseEvent;

public class OnAdCountDownFinishEvent extends BaseEvent {
    public static final int AD_POSITION_RECOMMEND = 0;
    public static final int AD_POSITION_CATEGORY = 1;
    public static final int AD_POSITION_RING = 2;
    public static final int AD_POSITION_ALARM_CLOCK = 3;
    public int mAdPosition;

    public boolean showSuccess;
    public boolean adShow;
    public int funType;

    public OnAdCountDownFinishEvent(int adPosition) {
        mAdPosition = adPosition;
    }
}
