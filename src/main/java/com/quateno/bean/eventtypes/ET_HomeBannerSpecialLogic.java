/*
 * Event carrying a list of BN_OpVo items and an exception description alongside its task ID; both
 * stay null unless the sender sets them.
 */
package com.quateno.bean.eventtypes;

import com.quateno.bean.op.BN_OpVo;

import java.util.List;
import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_HomeBannerSpecialLogic extends ItemEntity {

	public final static int TASKID_LOAD_FINISH = UUID.randomUUID().hashCode();

	public List<BN_OpVo> op;
	public String exceptionDesc;
	
	public ET_HomeBannerSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}

}
