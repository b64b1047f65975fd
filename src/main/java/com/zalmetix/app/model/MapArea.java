/*
 * Models a map area with its id, name, a point and the buildings in it. Each MapBuilding stores
 * its position as text and turns it into a map LatLng whenever it is read.
 */
package com.zalmetix.app.model;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapArea implements Serializable {
	private int areaid;
	private String areaname;
	private List<MapBuilding> buildings;
	private LatLng point;
	public int getAreaid() {
		return areaid;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public List<MapBuilding> getBuildings() {
		// Creates and stores an empty list on first read, so this getter never returns null and
		// items added to the result stay in the area.
		if(buildings==null){
			buildings=new ArrayList<MapBuilding>();
		}
		return buildings;
	}
	public void setBuildings(List<MapBuilding> buildings) {
		this.buildings = buildings;
	}
	public LatLng getPoint() {
		return point;
	}
	public void setPoint(LatLng point) {
		this.point = point;
	}
	
	public class MapBuilding implements Serializable{
		private static final long serialVersionUID = 1L;
		private String hid;
		private String buildingname;
		private String point;
		private int price;
		private Htypes types;
		public String getHid() {
			return hid;
		}
		public void setHid(String hid) {
			this.hid = hid;
		}
		public String getBuildingname() {
			return buildingname;
		}
		public void setBuildingname(String buildingname) {
			this.buildingname = buildingname;
		}
		public LatLng getPoint() {
			// Null or empty text yields the point (0, 0) rather than failing.
			if(TextUtils.isEmpty(point)){
				return new LatLng(0d, 0d);
			}
			// The first value goes to LatLng's longitude and the second to its latitude, so
			// "116.4,39.9" gives LatLng(39.9, 116.4). The text is parsed afresh on each call. Text
			// without a comma throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
			// NumberFormatException.
			String[] ps = point.split(",");
			double d_x = Double.parseDouble(ps[0]);
			double d_y = Double.parseDouble(ps[1]);
			return new LatLng(d_y, d_x);
		}
		public void setPoint(String point) {
			this.point = point;
		}
		public int getPrice() {
			return price;
		}
		public void setPrice(int price) {
			this.price = price;
		}
		public Htypes getTypes() {
			return types;
		}
		public void setTypes(Htypes types) {
			this.types = types;
		}
		
		
	}
	
}
