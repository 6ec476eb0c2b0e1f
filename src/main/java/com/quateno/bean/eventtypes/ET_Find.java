/*
 * Event holding one task ID; the only constant is a random UUID hash, made again whenever the
 * class loads.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_Find extends ItemEntity {

	public final static int TASKID_FIND_DATA_REFRESH = UUID.randomUUID().hashCode();
	
	public ET_Find(int taskId) {
		super();
		this.taskId = taskId;
	}
}
