/*
 * Event used for many home-page tasks, told apart only by the task ID given to the constructor.
 * Each of the thirteen TASKID constants is a hash of a fresh random UUID, fixed for one run but
 * different on the next. The type, key, value, imageid and video fields are optional payload;
 * which ones matter depends on the task, and any left unset are null.
 */
package com.quateno.bean.eventtypes;

import com.quateno.bean.VideoBean;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_HomePageDataSpecailLogic extends ItemEntity {
	
	/**
	 * Compare incoming task IDs with these constants, never with numbers saved from an earlier
	 * run.
	 */
	public final static int TASKID_FETCH_MESSAGE_LIST = UUID.randomUUID().hashCode();
	public final static int TASKID_FETCH_PERSON_INFO = UUID.randomUUID().hashCode();
	public final static int TASKID_REFRESH_END = UUID.randomUUID().hashCode();
	public final static int TASKID_CHECK_TOKEN = UUID.randomUUID().hashCode();
	public final static int TASKID_LAUNCH_PIC = UUID.randomUUID().hashCode();
	public final static int TASKID_READ_CONTACTS = UUID.randomUUID().hashCode();
	public final static int TASKID_SERVER_STATICS = UUID.randomUUID().hashCode();
	public final static int TASKID_FIND_DATA_STRUCT = UUID.randomUUID().hashCode();
	public final static int TASKID_SET_WALLPAGER = UUID.randomUUID().hashCode();
	public final static int TASKID_SET_CALL_SHOW = UUID.randomUUID().hashCode();
	public final static int TASKID_ADD_DOWNLOAD_LOG = UUID.randomUUID().hashCode();
	public final static int TASKID_ADD_SETTING_LOG = UUID.randomUUID().hashCode();
	public final static int TASKID_ADD_EVENT = UUID.randomUUID().hashCode();
	
	public ET_HomePageDataSpecailLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
	public String type;
	//添加Event
	public VideoBean mVideoBean;
	public String key;
	public String value;
	public String imageid;
}
