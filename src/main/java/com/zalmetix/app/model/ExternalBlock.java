/*
 * Represents one block of an external estate: its id, its name, the id of the external estate it
 * belongs to, and its list of ExternalUnit entries. The accessors pass the Units list by
 * reference. Nothing here checks that the estate id matches the ExternalEstateInfo that holds this
 * block.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 外部系统中的 区
 */
public class ExternalBlock implements Serializable {
	/**区id*/
	private int   ExternalBlockID;
	/**区名*/
	private String ExternalBlockName;
	/**所属外部小区id*/
	private int ExternalEstateID;
	/**区里面的单元*/
	private List<ExternalUnit> Units;
	
	
	public int getExternalBlockID() {
		return ExternalBlockID;
	}
	public void setExternalBlockID(int externalBlockID) {
		ExternalBlockID = externalBlockID;
	}
	public String getExternalBlockName() {
		return ExternalBlockName;
	}
	public void setExternalBlockName(String externalBlockName) {
		ExternalBlockName = externalBlockName;
	}
	public int getExternalEstateID() {
		return ExternalEstateID;
	}
	public void setExternalEstateID(int externalEstateID) {
		ExternalEstateID = externalEstateID;
	}
	public List<ExternalUnit> getUnits() {
		return Units;
	}
	public void setUnits(List<ExternalUnit> units) {
		Units = units;
	}

}
