/*
 * Bundles the title, body text, image URL and link used when content is shared. Each is a plain
 * string with a matching getter and setter.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * The field comments use triple-slash lines, which Java reads as ordinary line comments, not
 * Javadoc.
 */
public class ShareModel implements Serializable{
	
    /// <summary>
    /// 分享标题
    /// </summary>
    private String Title;

    /// <summary>
    /// 分享内容
    /// </summary>
    private String Content;

    /// <summary>
    ///  分享图片URL
    /// </summary>
    private String Image;

    /// <summary>
    /// 分享链接
    /// </summary>
    private String Url;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
