/*
 * Carries one house ID, and the getter's annotation makes its JSON key exactly HouseID.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FavoriteRequest implements Serializable {
	private int HouseID ;

	@JSONField(name = "HouseID")
    public int getHouseID() {
		return HouseID;
	}

	public void setHouseID(int houseID) {
		HouseID = houseID;
	}
}
