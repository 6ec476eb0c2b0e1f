/*
 * Event with a task ID plus progress, total file size and result integers, all zero unless set by
 * the sender.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_Update extends ItemEntity {

	public final static int TASKID_REFRESH = UUID.randomUUID().hashCode();
	public final static int TASKID_DOWNLOAD_REFRESH = UUID.randomUUID().hashCode();
	
	public int progress;
	public int fileTotalSize;
	public int result;

	public ET_Update(int taskId) {
		super();
		this.taskId = taskId;
	}

}
