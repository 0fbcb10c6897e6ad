package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 帖子中的外链卡片。showType 0 小图横排、1 大图竖排；urlType 0 应用内网页、1 交给系统打开；
 * photos 为图片名的JSON数组，图片地址为 path + 图片名
 */
public class LinkCardInfo implements Serializable {

	private static final long serialVersionUID = -2937616106521860417L;
	private long id;
	private int showType;
	private int urlType;
	private String toUrl;
	private String title;
	private String summary;
	private String path;
	private String photos;

	public long getId() {
		return id;
	}

	public int getShowType() {
		return showType;
	}

	public int getUrlType() {
		return urlType;
	}

	public String getToUrl() {
		return toUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getPath() {
		return path;
	}

	public String getPhotos() {
		return photos;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}
}
