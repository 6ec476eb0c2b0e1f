/*
 * Event holding one task ID whose only constant is a random UUID hash, new on each run.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_LocalVideo extends ItemEntity {

	public final static int TASKID_UPLOAD_SUCCESS = UUID.randomUUID().hashCode();
	
	public ET_LocalVideo(int taskId) {
		super();
		this.taskId = taskId;
	}
}
