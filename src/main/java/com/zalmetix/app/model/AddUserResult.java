/*
 * Holds one success flag from an add-user call. It reads false until set.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class AddUserResult implements Serializable{
	private boolean IsSuccess;

	public boolean isSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	
}
