/*
 * Holds a titled map point as a Longitude/Latitude pair of doubles. Both default to 0.0, which is
 * also a real coordinate, so an unset point cannot be told apart from one at 0,0.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class NearbyInfoModel implements Serializable {
	
	private String Title;
	private double Longitude;
	private double Latitude;
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
}
