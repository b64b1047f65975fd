/*
 * Holds a single image URL used for sharing, stored and returned as a string.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 分享信息
 *
 */
public class ShareInfo implements Serializable{

	private String DefaultImageUrl;

	public String getDefaultImageUrl() {
		return DefaultImageUrl;
	}

	public void setDefaultImageUrl(String defaultImageUrl) {
		DefaultImageUrl = defaultImageUrl;
	}
}
