/*
 * Holds one page of estate reviews as a list of HouseDetailReviewsInfo, with a ListInfoModel kept
 * alongside it. Both are only stored and returned.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 点评列表
 */
public class ReviewsListModel implements Serializable{
	private List<HouseDetailReviewsInfo> itemList;
	private ListInfoModel listInfo;
	public List<HouseDetailReviewsInfo> getItemList() {
		return itemList;
	}
	public void setItemList(List<HouseDetailReviewsInfo> itemList) {
		this.itemList = itemList;
	}
	public ListInfoModel getListInfo() {
		return listInfo;
	}
	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}


}
