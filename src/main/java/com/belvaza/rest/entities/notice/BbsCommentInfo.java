package com.belvaza.rest.entities.notice;

/**
 * 通知里的评论（楼层）
 */
public class BbsCommentInfo extends BbsNoticeUser {

	private static final long serialVersionUID = 1L;

	private long id;
	private String content;
	private String photosPath;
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

	public String getPhotosPath() {
		return photosPath;
	}

	public void setPhotosPath(String photosPath) {
		this.photosPath = photosPath;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

}
