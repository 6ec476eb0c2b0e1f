/*
 * Event selecting one of nine task IDs, with an int position and a boolean volume flag as payload.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_HomeSpecialLogic extends ItemEntity {

	/**
	 * Each ID is a random UUID hash made at class load, so it is valid only within one run.
	 */
	public final static int TASKID_CHANGE_TOP_TAB = UUID.randomUUID().hashCode();
	public final static int TASKID_SEND_PAY_REQUEST = UUID.randomUUID().hashCode();
	public final static int TASKID_WALLPAPER_SEND_PAY_REQUEST = UUID.randomUUID().hashCode();
	public final static int TASKID_REFRESH_USER_DATA = UUID.randomUUID().hashCode();
	public final static int TASKID_WECHAT_BIND_SUCCESS = UUID.randomUUID().hashCode();
	public final static int TASKID_REFRESH_USER_INFO = UUID.randomUUID().hashCode();
	/**
	 * Generated apart from the LOGOUT constant of the register-or-login event, so a handler
	 * matching one does not match the other.
	 */
	public final static int TASKID_LOGOUT = UUID.randomUUID().hashCode();
	public final static int TASKID_UPDATE_FLOAT_AD_COUNT = UUID.randomUUID().hashCode();
	public final static int TASKID_REFRESH_VOL_SET = UUID.randomUUID().hashCode();
	
	public int pos;
	/**
	 * Defaults to false when the sender does not set it.
	 */
	public boolean volOpen;
	
	public ET_HomeSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
