/*
 * Pairs a page of ItemListEntity items with its ListInfo paging data. Unlike MatterUserHomeInfo it
 * is not Serializable, so Java serialization of it throws NotSerializableException.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

public class MessageListEntity {
	private java.util.List<ItemListEntity> ItemList;
    private ListInfoModel ListInfo;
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
