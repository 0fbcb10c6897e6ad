package com.belvaza.rest.entities.notice;

import java.io.Serializable;

/**
 * 被通知的帖子
 */
public class BbsShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String content;
	private String photos;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

}
