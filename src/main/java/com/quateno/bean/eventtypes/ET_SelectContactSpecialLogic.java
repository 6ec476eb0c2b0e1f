/*
 * Event carrying contacts as a JSON string plus an isRing flag that defaults to true.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_SelectContactSpecialLogic extends ItemEntity {

	public final static int TASKID_SELECT_CONTACTS = UUID.randomUUID().hashCode();
	public boolean isRing = true;
	
	public String contactJson;
	
	public ET_SelectContactSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
