/*
 * Event with a task ID plus sound payload: a raw resource ID and a loop flag.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_PermissionSpecialLogic extends ItemEntity {

	public final static int TASKID_AUTO_CHECK_FAIL = UUID.randomUUID().hashCode();
	/**
	 * This and the ACCESSIBLITY constant below are separate fields with separate random values, so
	 * a handler checking one does not see events sent with the other.
	 */
	public final static int TASKID_ACCESSIBILTY_OPEN_SUCCESS = UUID.randomUUID().hashCode();
	public final static int TASKID_ACCESSIBILTY_FORWARD = UUID.randomUUID().hashCode();
	public final static int TASKID_ACCESSIBLITY_OPEN_SUCCESS = UUID.randomUUID().hashCode();
	public final static int TASKID_STOP_SOUND_PLAY = UUID.randomUUID().hashCode();
	public final static int TASKID_PLAY_SOUND = UUID.randomUUID().hashCode();
	
	
	/**
	 * Starts true, so events built without touching it carry true.
	 */
	public boolean loop = true;
	public int resRaw;
	
	public ET_PermissionSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
