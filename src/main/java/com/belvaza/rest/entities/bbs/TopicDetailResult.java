/*
 * Serializable holder for a topic's details, kept as bean properties. Pictures arrive as photos, a
 * String holding a JSON array of names, plus photosPath, a common prefix. getTopicImage joins that
 * prefix with the first name.
 */
package com.belvaza.rest.entities.bbs;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class TopicDetailResult implements Serializable {
	private long createStamp;
	private String description;
	private long heat;
	private boolean hot;
	private long id;
	private String photos;
	private String photosPath;
	private long shareNum;
	private String title;

	public long getCreateStamp() {
		return createStamp;
	}

	public String getDescription() {
		return description;
	}

	public long getHeat() {
		return heat;
	}

	public long getId() {
		return id;
	}

	public String getPhotos() {
		return photos;
	}

	public String getPhotosPath() {
		return photosPath;
	}

	public long getShareNum() {
		return shareNum;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 
	 * 描述：获取图片URL
	 * 
	 * @return
	 */
	public String getTopicImage() {
		String url = null;
		// Returns null if either string is null or empty, or if the array has no elements. A
		// malformed photos string makes parseArray throw instead.
		if (!TextUtils.isEmpty(photos) && !TextUtils.isEmpty(photosPath)) {
			JSONArray array = JSON.parseArray(photos);
			if (array.size() > 0) {
				String photo = array.getString(0);
				// Plain concatenation with no separator added: photosPath "img/" and photos
				// ["a.jpg","b.jpg"] give "img/a.jpg".
				url = photosPath + photo;
			}
		}
		return url;
	}

	public boolean isHot() {
		return hot;
	}

	public void setCreateStamp(long createStamp) {
		this.createStamp = createStamp;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHeat(long heat) {
		this.heat = heat;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public void setPhotosPath(String photosPath) {
		this.photosPath = photosPath;
	}

	public void setShareNum(long shareNum) {
		this.shareNum = shareNum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
