/*
 * Event with one of four random per-run task IDs and two boolean flags.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_RecommendSpecialLogic extends ItemEntity {

	public final static int TASKID_FLYING_UP = UUID.randomUUID().hashCode();
	public final static int TASKID_CLOSE_FINGER_ANIM = UUID.randomUUID().hashCode();
	public final static int TASKID_SHOW_FINGER_ANIM = UUID.randomUUID().hashCode();
	public final static int TASKID_PAUSE_VIDEO= UUID.randomUUID().hashCode();

	
	public boolean pageHidden;
	/**
	 * pause defaults to true while pageHidden defaults to false, so an event built with only a
	 * task ID carries pause set.
	 */
	public boolean pause = true;
	
	public ET_RecommendSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
