/*
 * Builds a request body naming users to mention for one module and relation ID. JSONField on each
 * getter fixes the serialized keys to ModuleID, RelationID and Users.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AddUserPostModel implements Serializable{
	private int ModuleID;//业务模块(房源模块使用)
	private int RelationID;//业务模块对应房源ID(房源模块使用)
	private int[] Users;//@用户ID
	
	@JSONField(name = "ModuleID")
	public int getModuleID() {
		return ModuleID;
	}
	public void setModuleID(int moduleID) {
		ModuleID = moduleID;
	}
	@JSONField(name = "RelationID")
	public int getRelationID() {
		return RelationID;
	}
	public void setRelationID(int relationID) {
		RelationID = relationID;
	}
	@JSONField(name = "Users")
	public int[] getUsers() {
		// Returns the stored array itself, so a caller's changes to it show up in this object.
		return Users;
	}
	public void setUsers(int[] users) {
		Users = users;
	}
	
}
