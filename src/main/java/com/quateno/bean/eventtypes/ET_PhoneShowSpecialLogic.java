/*
 * Event carrying a task ID, position and page source, with an optional page identity stored in the
 * fromPageIdentity field inherited from ItemEntity.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_PhoneShowSpecialLogic extends ItemEntity {

	/**
	 * Nine IDs randomized per run; compare against these constants rather than stored numbers.
	 */
	public final static int TASKID_SHOW_ITEM_CLICK = UUID.randomUUID().hashCode();
	
	public final static int TASKID_AUTO_SET_SHOW_GUIDE = UUID.randomUUID().hashCode();
	
	public final static int TASKID_SET_SHOW_FOR_ALL = UUID.randomUUID().hashCode();
	
	public final static int TASKID_SET_RING_FOR_ALL = UUID.randomUUID().hashCode();
	
	public final static int TASKID_SET_SHOW_FOR_SOMEONE = UUID.randomUUID().hashCode();
	
	public final static int TASKID_SET_RING_FOR_SOMEONE = UUID.randomUUID().hashCode();
	
	public final static int TASKID_TRANSPARNT_GUIDE_1 = UUID.randomUUID().hashCode();
	
	public final static int TASKID_AUTO_OPEN_DEFAULT_APP = UUID.randomUUID().hashCode();
	
	public final static int TASKID_FUN_SET_SUCCESS = UUID.randomUUID().hashCode();
	
	public int pos;
	
	public String pageSource;
	
	/**
	 * Leaves fromPageIdentity at its inherited default and pageSource null.
	 */
	public ET_PhoneShowSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
	
	/**
	 * Records pageIdentity in the inherited fromPageIdentity field as well as the task ID.
	 */
	public ET_PhoneShowSpecialLogic(int taskId,int pageIdentity) {
		super();
		this.taskId = taskId;
		this.fromPageIdentity = pageIdentity;
	}
}
