/*
 * Groups a user's profile with one page of that user's items and the page's ListInfo paging data,
 * with no logic of its own.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;

public class MatterUserHomeInfo implements Serializable {
	/**
	 * The field is named like its type. In type positions, such as the getter's return type, the
	 * bare name still means the type.
	 */
	private UserInfo UserInfo;
    private java.util.List<ItemListEntity> ItemList;
    private ListInfoModel ListInfo;
	public UserInfo getUserInfo() {
		return UserInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		UserInfo = userInfo;
	}
	public java.util.List<ItemListEntity> getItemList() {
		return ItemList;
	}
	public void setItemList(java.util.List<ItemListEntity> itemList) {
		ItemList = itemList;
	}
	public ListInfoModel getListInfo() {
		return ListInfo;
	}
	public void setListInfo(ListInfoModel listInfo) {
		ListInfo = listInfo;
	}
    
}
