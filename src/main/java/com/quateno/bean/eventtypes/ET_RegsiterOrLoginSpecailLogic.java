/*
 * Event carrying one of three task IDs, each a random UUID hash.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_RegsiterOrLoginSpecailLogic extends ItemEntity {

	public final static int TASKID_REGISTER_COMPLETE = UUID.randomUUID().hashCode();
	public final static int TASKID_LOGIN_COMPLETE = UUID.randomUUID().hashCode();
	/**
	 * Generated independently of ET_HomeSpecialLogic.TASKID_LOGOUT, so the two constants are not
	 * interchangeable.
	 */
	public final static int TASKID_LOGOUT = UUID.randomUUID().hashCode();
	
	public ET_RegsiterOrLoginSpecailLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
