/*
 * Collects what is sent when posting: content, title, images in two forms, optional Geo data, an
 * anonymous flag, begin and end time strings, and IDs that link the post to a live item, a root
 * message or a reposted message. Every getter carries a JSONField name, so the written keys keep
 * their capitalized form. The class holds no logic: unset ints keep 0 and unset references stay
 * null.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PostMatterBody implements Serializable{

	/**
	 * The three IDs are primitive ints, so an unused link reads 0 rather than being absent.
	 */
	private int LiveID;
	/**
	 * Times are held as strings, and no format is checked or parsed here.
	 */
	private String BeginTime;
	private String EndTime;
	private int RootMsgID;
	private int RepostMsgID;
	private List<String> Imgs;
	private GeoEntity Geo;
	/**
	 * The field is capitalized while its accessors are isAnonymous and setAnonymous. The
	 * annotation on isAnonymous keeps the key as IsAnonymous.
	 */
	private boolean IsAnonymous;
	private String Content;
	/**
	 * Kept alongside Imgs. Each list has its own setter, and neither one updates the other.
	 */
	private List<ImgsWithSizeEntity> ImgsWithSize;
	private String Title;
	
	@JSONField(name = "ImgsWithSize")
	public List<ImgsWithSizeEntity> getImgsWithSize() {
		return ImgsWithSize;
	}
	public void setImgsWithSize(List<ImgsWithSizeEntity> imgsWithSize) {
		this.ImgsWithSize = imgsWithSize;
	}
	@JSONField(name = "BeginTime")
	public String getBeginTime() {
		return BeginTime;
	}
	public void setBeginTime(String beginTime) {
		this.BeginTime = beginTime;
	}

	@JSONField(name = "EndTime")
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}

	@JSONField(name = "LiveID")
	public int getLiveID() {
		return LiveID;
	}
	public void setLiveID(int liveID) {
		this.LiveID = liveID;
	}

	@JSONField(name = "RootMsgID")
	public int getRootMsgID() {
		return RootMsgID;
	}
	public void setRootMsgID(int rootMsgID) {
		this.RootMsgID = rootMsgID;
	}

	@JSONField(name = "RepostMsgID")
	public int getRepostMsgID() {
		return RepostMsgID;
	}
	public void setRepostMsgID(int repostMsgID) {
		this.RepostMsgID = repostMsgID;
	}

	@JSONField(name = "Imgs")
	public List<String> getImgs() {
		return Imgs;
	}
	public void setImgs(List<String> imgs) {
		this.Imgs = imgs;
	}

	@JSONField(name = "IsAnonymous")
	public boolean isAnonymous() {
		return IsAnonymous;
	}
	public void setAnonymous(boolean isAnonymous) {
		this.IsAnonymous = isAnonymous;
	}

	@JSONField(name = "Geo")
	public GeoEntity getGeo() {
		return Geo;
	}
	public void setGeo(GeoEntity geo) {
		this.Geo = geo;
	}

	@JSONField(name = "Content")
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		this.Content = content;
	}


	@JSONField(name = "Title")
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}

}
