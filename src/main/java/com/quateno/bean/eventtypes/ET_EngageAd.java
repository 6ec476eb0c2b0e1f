/*
 * Event whose task ID is randomized per run, plus a type taken from the fixed TYPE constants.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_EngageAd extends ItemEntity {

	/**
	 * Type codes are fixed literals 0 to 2, unlike the random task IDs; an unset type is 0, which
	 * equals TYPE_HOME.
	 */
	public final static int TYPE_HOME = 0X0000;
	public final static int TYPE_CATEGORY = 0X0001;
	public final static int TYPE_RING = 0X0002;
	
	public final static int TASKID_REFRESH = UUID.randomUUID().hashCode();

	public int type;
	
	public ET_EngageAd(int taskId) {
		super();
		this.taskId = taskId;
	}

}
