/*
 * Event carrying one of five task IDs, each set from a random UUID hash when the class loads.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_CallInSpecialLogic extends ItemEntity {

	/**
	 * Values differ on every run, so never store or send them; handlers must compare against these
	 * constants.
	 */
	public final static int TASKID_CALL_CONN = UUID.randomUUID().hashCode();
	public final static int TASKID_CALL_DISCONN = UUID.randomUUID().hashCode();
	public final static int TASKID_CALL_NOTIFITY_REJECT = UUID.randomUUID().hashCode();
	public final static int TASKID_CALL_NOTIFITY_ACCEPT = UUID.randomUUID().hashCode();
	public final static int TASKID_CALL_PAGE_FINISH = UUID.randomUUID().hashCode();
	
	public ET_CallInSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
