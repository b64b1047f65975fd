/*
 * Holds the body of a plain message: text content plus images, given both as a list of strings and
 * as a list of ImgsWithSizeEntity.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class NormalMsgEntity implements Serializable{

	/**
	 * Imgs and ImgsWithSize are separate fields. Setting one leaves the other unchanged, and
	 * nothing here keeps them in step.
	 */
	private List<String> Imgs;
	private String Content;
	private List<ImgsWithSizeEntity> ImgsWithSize;

	public void setImgs(List<String> imgs) {
		this.Imgs = imgs;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public List<String> getImgs() {
		return Imgs;
	}

	public String getContent() {
		return Content;
	}

	public List<ImgsWithSizeEntity> getImgsWithSize() {
		return ImgsWithSize;
	}

	public void setImgsWithSize(List<ImgsWithSizeEntity> imgsWithSize) {
		this.ImgsWithSize = imgsWithSize;
	}

}
