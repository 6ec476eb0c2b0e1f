/*
 * Event for the older payment flow: a task id, with an optional payId and a public orderId.
 */
package com.quateno.payold;

import java.util.UUID;

import event.BaseEvent;

public class ET_PaySpecailLogic extends BaseEvent {

    /**
     * Like the web view ids, these are random UUID hashes made at class load, so they differ
     * between launches.
     */
    public static final int TASKID_PAY_GIVE_UP= UUID.randomUUID().hashCode();    //放弃支付
    public static final int TASKID_H5_PAY_END= UUID.randomUUID().hashCode();
    public static final int TASKID_PAY_END= UUID.randomUUID().hashCode();    //支付完成
    public static final int TASKID_WEIXIN_PAY= UUID.randomUUID().hashCode();
    public static final int TASKID_WEIXIN_PAY_FAIL= UUID.randomUUID().hashCode();

    public ET_PaySpecailLogic(int taskId){
        this.taskId = taskId;
    }
    public ET_PaySpecailLogic(int taskId, String payId){
        this.taskId = taskId;
        this.payId = payId;
    }

    private String payId;
    /**
     * Neither constructor sets orderId; callers must assign it directly.
     */
    public String orderId;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

}
