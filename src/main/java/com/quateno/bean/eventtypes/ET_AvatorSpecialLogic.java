/*
 * Event with a task ID and an int position; its single task constant is a hash of a random UUID,
 * new on each run.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_AvatorSpecialLogic extends ItemEntity {

	public final static int TASKID_AVATOR_REQUEST_AD = UUID.randomUUID().hashCode();
	public int pos;
	
	public ET_AvatorSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
