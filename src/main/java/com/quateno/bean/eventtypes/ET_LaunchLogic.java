/*
 * Event with a single task ID; its constant, though declared after the constructor, is still set
 * when the class loads.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_LaunchLogic extends ItemEntity {

	public ET_LaunchLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
	public final static int TASKID_FINISH_PAGE = UUID.randomUUID().hashCode(); 
}
