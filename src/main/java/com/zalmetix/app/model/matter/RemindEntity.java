/*
 * Holds reminder counts for new activity and new messages, plus a NewActivityUserEntity, the same
 * type that MatterInfo carries.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class RemindEntity implements Serializable {
	/**
	 * Both counts are primitive ints that read 0 when not set.
	 */
	private int NewActivityCount;
	private int NewMsgCount;
	private NewActivityUserEntity NewActivityUser;
	
	public int getNewActivityCount() {
		return NewActivityCount;
	}
	public void setNewActivityCount(int newActivityCount) {
		this.NewActivityCount = newActivityCount;
	}
	public int getNewMsgCount() {
		return NewMsgCount;
	}
	public void setNewMsgCount(int newMsgCount) {
		this.NewMsgCount = newMsgCount;
	}
	public NewActivityUserEntity getNewActivityUser() {
		return NewActivityUser;
	}
	public void setNewActivityUser(NewActivityUserEntity newActivityUser) {
		this.NewActivityUser = newActivityUser;
	}

}
