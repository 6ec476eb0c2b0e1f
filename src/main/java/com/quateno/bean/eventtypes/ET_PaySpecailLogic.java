/*
 * Event for payment tasks, carrying a task ID, an order ID and a pay ID. The pay ID is private and
 * read or changed through its getter and setter, while the order ID is a public field. Its eight
 * task constants are random UUID hashes made per run.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_PaySpecailLogic extends ItemEntity {

	public final static int TASKID_PAY_GIVE_UP = UUID.randomUUID().hashCode();
	public final static int TASKID_H5_PAY_END = UUID.randomUUID().hashCode();
	public final static int TASKID_PAY_END = UUID.randomUUID().hashCode();
	public final static int TASKID_WEIXIN_PAY = UUID.randomUUID().hashCode();
	public final static int TASKID_WEIXIN_PAY_WALLPAPER = UUID.randomUUID().hashCode();
	public final static int TASKID_WEIXIN_PAY_FAIL = UUID.randomUUID().hashCode();
	public final static int TASKID_WEIXIN_PAY_CANCEL = UUID.randomUUID().hashCode();
	public final static int TASKID_WALLPAPER_WEIXIN_PAY_CANCEL = UUID.randomUUID().hashCode();
	
	public String orderId;
	private String payId;



	/**
	 * Leaves payId null; use the two-argument constructor or setPayId when the handler reads it.
	 */
	public ET_PaySpecailLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
	public ET_PaySpecailLogic(int taskId,String payId) {
		super();
		this.taskId = taskId;
		this.payId=payId;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}
}
