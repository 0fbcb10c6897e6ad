package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 话题：id、标题、描述，photos 为图片名的JSON数组
 */
public class TopicItem implements Serializable {

	private static final long serialVersionUID = 6655049186119375339L;
	private long id;
	private String title;
	private String desc;
	private String photos;

	public TopicItem() {
	}

	public TopicItem(long id, String title) {
		this.id = id;
		this.title = title;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getPhotos() {
		return photos;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}
}
