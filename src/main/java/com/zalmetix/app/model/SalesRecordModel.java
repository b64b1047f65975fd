/*
 * Holds one page of estate deal records as a list of SalesRecordList entries, with a ListInfoModel
 * kept beside it. Both are only stored and returned.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 楼盘成交记录
 */
public class SalesRecordModel implements Serializable{
	private List<SalesRecordList> itemList;
	private ListInfoModel listInfo;
	
	public List<SalesRecordList> getItemList() {
		return itemList;
	}
	public void setItemList(List<SalesRecordList> itemList) {
		this.itemList = itemList;
	}
	public ListInfoModel getListInfo() {
		return listInfo;
	}
	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}
	
}
