/*
 * Holds one second-level rail transit entry as an ID string and a name string;
 * HouseDetailBasicInfo keeps a list of these.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 二级地铁
 * 
 */
public class HouseDetailBasicInfoSecondTrackTraffic implements Serializable {

	/** 二级地铁ID */
	private String TrackTrafficID;

	/** 二级地铁名称 */
	private String TrackTrafficName;

	/**
	 * The ID is a String, so callers compare it as text rather than as a number.
	 */
	public String getTrackTrafficID() {
		return TrackTrafficID;
	}

	public void setTrackTrafficID(String trackTrafficID) {
		TrackTrafficID = trackTrafficID;
	}

	public String getTrackTrafficName() {
		return TrackTrafficName;
	}

	public void setTrackTrafficName(String trackTrafficName) {
		TrackTrafficName = trackTrafficName;
	}

}
