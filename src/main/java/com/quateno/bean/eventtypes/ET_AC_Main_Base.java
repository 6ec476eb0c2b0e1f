/*
 * Event item whose task ID is fixed at construction; its only ID constant is randomized on each
 * run.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_AC_Main_Base extends ItemEntity {

	public final static int TASKID_REFRESH_DEVICE = UUID.randomUUID().hashCode();
	
	public ET_AC_Main_Base(int taskId) {
		super();
		this.taskId = taskId;
	}
}
