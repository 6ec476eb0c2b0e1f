/*
 * Event carrying a task ID and string payload for the tasks listed below; which fields are filled
 * depends on the task.
 */
package com.quateno.bean.eventtypes;

import java.util.UUID;

import com.quateno.ttldx.base.ItemEntity;

public class ET_PersonSpecailLogic extends ItemEntity {

	/**
	 * Each constant is a random UUID hash made when the class loads, so values change between
	 * runs.
	 */
	public final static int TASKID_BIND_MOBILE_COMPLETE = UUID.randomUUID()
			.hashCode();
	public final static int TASKID_RESET_PWD = UUID.randomUUID().hashCode();
	public final static int TASKID_MODIFY_NICKNAME = UUID.randomUUID()
			.hashCode();
	public final static int TASKID_MODIFY_SEX = UUID.randomUUID().hashCode();
	public final static int TASKID_MODIFY_ICON = UUID.randomUUID().hashCode();
	public final static int TASKID_UPDATE_IDCARD_INPUT = UUID.randomUUID().hashCode();
	public final static int TASKID_DELETE_IDCARD = UUID.randomUUID().hashCode();
	public final static int TASKID_BIND_IDCARD = UUID.randomUUID().hashCode();
	public final static int TASKID_ID_CARD_CLOSE = UUID.randomUUID().hashCode();

	public String mobile;
	public String newNicknameOrSex;
	public String userNickname;
	public String userIcon;
	/**
	 * These two start as empty strings rather than null, so handlers can read them without a null
	 * check; the other string fields start null.
	 */
	public String params1 = "";
	public String params2 = "";
	public ET_PersonSpecailLogic(int taskId) {
		super();
		this.taskId = taskId;
	}

	/**
	 * Shortcut that also sets newNicknameOrSex; mobile, userNickname and userIcon remain null.
	 */
	public ET_PersonSpecailLogic(int taskId, String newNicknameOrSex) {
		super();
		this.taskId = taskId;
		this.newNicknameOrSex = newNicknameOrSex;
	}
}
