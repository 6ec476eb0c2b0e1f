/*
 * Event that only stores the task ID passed in; it declares no ID constants.
 */
package com.quateno.bean.eventtypes;

import com.quateno.ttldx.base.ItemEntity;

public class ET_MySpecialLogic extends ItemEntity {

	public ET_MySpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
}
