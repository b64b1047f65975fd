/*
 * One tag choice: its name and a selection flag that starts false and changes through
 * setSelectState.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class RecommendTags implements Serializable {
	private boolean SelectState;
	private String TagName;

	public boolean isSelectState() {
		return SelectState;
	}

	public void setSelectState(boolean selectState) {
		this.SelectState = selectState;
	}

	public String getTagName() {
		return TagName;
	}

	public void setTagName(String tagName) {
		this.TagName = tagName;
	}

}
