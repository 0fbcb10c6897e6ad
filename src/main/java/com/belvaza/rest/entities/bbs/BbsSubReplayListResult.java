package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 一层评论和它的楼中回复（TXQ_2PL001），time 为毫秒数的字符串
 */
public class BbsSubReplayListResult implements Serializable {

	private static final long serialVersionUID = 5647387540580604253L;
	private long id;
	private long userId;
	private String name;
	private String icon;
	private String sex;
	private Boolean vip;
	private String schoolName;
	private String content;
	private String photosPath;
	private String photos;
	private String time;
	private Integer floor;
	private BbsreplaySub replySub;

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getSex() {
		return sex;
	}

	public Boolean getVip() {
		return vip;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getContent() {
		return content;
	}

	public String getPhotosPath() {
		return photosPath;
	}

	public String getPhotos() {
		return photos;
	}

	public String getTime() {
		return time;
	}

	public Integer getFloor() {
		return floor;
	}

	public BbsreplaySub getReplySub() {
		return replySub;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setVip(Boolean vip) {
		this.vip = vip;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPhotosPath(String photosPath) {
		this.photosPath = photosPath;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setFloor(Integer floor) {
		this.floor = floor;
	}

	public void setReplySub(BbsreplaySub replySub) {
		this.replySub = replySub;
	}
}
