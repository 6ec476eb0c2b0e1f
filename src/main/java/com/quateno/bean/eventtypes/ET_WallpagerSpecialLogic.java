/*
 * Event for wallpaper tasks, picked by one of twelve random per-run task IDs. Payload is a tag
 * value, position, a BN_Wallpager item and two flags, all left at defaults unless the sender fills
 * them. Receivers must match against the constants, never against saved values.
 */
package com.quateno.bean.eventtypes;

import com.quateno.bean.wallpager.BN_Wallpager;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_WallpagerSpecialLogic extends ItemEntity {

	/**
	 * Separate from the SELECT_TAG_ID constants of the ring and category events; each class makes
	 * its own random value.
	 */
	public final static int TASKID_SELECT_TAG_ID = UUID.randomUUID().hashCode();
	public final static int TASKID_WALL_ITEM_CLICK = UUID.randomUUID().hashCode();
	public final static int TASKID_WALL_ITEM_COLLECT = UUID.randomUUID().hashCode();
	public final static int TASKID_WALL_ITEM_DOWNLOAD = UUID.randomUUID().hashCode();
	public final static int TASKID_WALL_ITEM_SHARE = UUID.randomUUID().hashCode();
	public final static int TASKID_WALL_ITEM_SET_DECORATE = UUID.randomUUID().hashCode();
	public final static int TASKID_DOWNLOAD_SUCCESS_INTER = UUID.randomUUID().hashCode();
	public final static int TASKID_REFRESH_WALL_CATELOG = UUID.randomUUID().hashCode();
	public final static int TASKID_SHOW_MORE_DIALOG = UUID.randomUUID().hashCode();
	public final static int TASKID_SHOW_NEXT_ITEM = UUID.randomUUID().hashCode();
	public final static int TASKID_WALL_ITEM_COLLECT_REFRESH = UUID.randomUUID().hashCode();
	public final static int TASKID_WALL_REQUEST_AD = UUID.randomUUID().hashCode();
	public boolean pageAvator;
	public boolean dymaic;
	
	public String tagValue;
	public int pos;
	public BN_Wallpager mWallpager;
	public ET_WallpagerSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
