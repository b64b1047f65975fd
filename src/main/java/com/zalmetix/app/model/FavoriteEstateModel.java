/*
 * Wraps a list of FavoriteModel entries together with a ListInfoModel; both references are null
 * until set, and the setters store the given objects without copying them.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class FavoriteEstateModel implements Serializable {

	private List<FavoriteModel> itemList;

	private ListInfoModel listInfo;

	public List<FavoriteModel> getItemList() {
		return itemList;
	}

	public void setItemList(List<FavoriteModel> itemList) {
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}
}
