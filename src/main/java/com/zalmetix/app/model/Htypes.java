/*
 * Carries three property-type flags (dwell, shop, office) and an integer id, and moves the flags
 * between Android components through a Parcel. writeToParcel and CREATOR must stay in step,
 * because both use one three-element boolean array in the same order.
 */
package com.zalmetix.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房源类型
 */
public class Htypes implements Parcelable {
	
	private int id;
	
	private boolean hasdwell;
	
	private boolean hasshop;
	
	private boolean hasoffice;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public boolean isHasdwell() {
		return hasdwell;
	}

	public void setHasdwell(boolean hasdwell) {
		this.hasdwell = hasdwell;
	}

	public boolean isHasshop() {
		return hasshop;
	}

	public void setHasshop(boolean hasshop) {
		this.hasshop = hasshop;
	}

	public boolean isHasoffice() {
		return hasoffice;
	}

	public void setHasoffice(boolean hasoffice) {
		this.hasoffice = hasoffice;
	}

	public void writeToParcel(Parcel parcel, int arg1) {
		// The flags go in the order dwell, shop, office, and createFromParcel reads indexes 0, 1
		// and 2 in that same order.
		parcel.writeBooleanArray(new boolean[]{hasdwell, hasshop, hasoffice});
	}
	
	public static final Parcelable.Creator<Htypes> CREATOR = new Parcelable.Creator<Htypes>() {

		@Override
		public Htypes createFromParcel(Parcel parcel) {
			Htypes t = new Htypes();
			// The length must stay 3 to match the written array, or readBooleanArray throws on the
			// size mismatch.
			boolean[] hhs = new boolean[3];
			parcel.readBooleanArray(hhs);
			t.setHasdwell(hhs[0]);
			t.setHasshop(hhs[1]);
			t.setHasoffice(hhs[2]);
			return t;
		}

		@Override
		public Htypes[] newArray(int size) {
			return new Htypes[size];
		}
	};

	public int describeContents() {
		return 0;
	}
	
}
