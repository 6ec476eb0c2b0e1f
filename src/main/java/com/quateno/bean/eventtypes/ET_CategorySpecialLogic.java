/*
 * Event with a task ID plus an optional tag value, position and video ID that senders fill as
 * needed; unset fields stay null or zero.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_CategorySpecialLogic extends ItemEntity {

	public final static int TASKID_CATEGORY_REFRESH = UUID.randomUUID().hashCode();
	public final static int TASKID_SELECT_TAG_ID = UUID.randomUUID().hashCode();
	public final static int TASKID_FOLLOW_REFRESH = UUID.randomUUID().hashCode();
	public String tagValue;
	public int pos;
	public String videoId;
	public ET_CategorySpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
