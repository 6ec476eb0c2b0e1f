/*
 * Event carrying one of fourteen task IDs and a broad optional payload: sound name, URL and ID,
 * cover, contact ID, tag, positions and flags. Senders fill only the fields their task needs; the
 * rest keep Java defaults, except pagePos.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_RingSpecialLogic extends ItemEntity {

	/**
	 * Each ID is a random UUID hash set at class load, so it is meaningful only within the running
	 * process.
	 */
	public final static int TASKID_SET_PHONE_RING_FOR_SOMEONE = UUID.randomUUID().hashCode();
	public final static int TASKID_SET_PHONE_RING = UUID.randomUUID().hashCode();
	public final static int TASKID_SET_RING = UUID.randomUUID().hashCode();
	public final static int TASKID_SET_NAOZHONG = UUID.randomUUID().hashCode();
	public final static int TASKID_SET_COLLECT = UUID.randomUUID().hashCode();
	public final static int TASKID_SOUND_PLAY = UUID.randomUUID().hashCode();
	public final static int TASKID_SOUND_START = UUID.randomUUID().hashCode();
	public final static int TASKID_SOUND_PAUSE = UUID.randomUUID().hashCode();
	public final static int TASKID_SOUND_STOP = UUID.randomUUID().hashCode();
	public final static int TASKID_SOUND_SET_SUCCESS = UUID.randomUUID().hashCode();
	public final static int TASKID_VIDEO_SET_SUCCESS = UUID.randomUUID().hashCode();
	/**
	 * Made independently of the SELECT_TAG_ID constants in the category and wallpaper events, so
	 * each holds its own value.
	 */
	public final static int TASKID_SELECT_TAG_ID = UUID.randomUUID().hashCode();
	public final static int TASKID_RING_LIST_PAGE_SELECT = UUID.randomUUID().hashCode();
	public final static int TASKID_RING_HOME_PAGE_PAUSE = UUID.randomUUID().hashCode();

	public String soundName;
	public String soundUrl;
	public String soundId;
	public int pos;
	public boolean collection;
	public String tagValue;
	public boolean hidden;
	public String contactId;
	public String cover;
	/**
	 * A second task ID carried as data, separate from the inherited taskId that selects the event.
	 */
	public int currentTaskId;
	public int playPos;
	
	/**
	 * Starts at -1 rather than 0; an event that never sets it therefore carries -1, not position
	 * 0.
	 */
	public int pagePos = -1;
	
	public ET_RingSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
