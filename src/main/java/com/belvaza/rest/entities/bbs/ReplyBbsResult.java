package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 发表评论或回复的结果：新评论的id、时间、楼层、图片，score 为获得的积分
 */
public class ReplyBbsResult implements Serializable {

	private static final long serialVersionUID = 8616957782406860641L;
	private long id;
	private String time;
	private Integer floor;
	private String photosPath;
	private String photos;
	private String score;

	public long getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public Integer getFloor() {
		return floor;
	}

	public String getPhotosPath() {
		return photosPath;
	}

	public String getPhotos() {
		return photos;
	}

	public String getScore() {
		return score;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setFloor(Integer floor) {
		this.floor = floor;
	}

	public void setPhotosPath(String photosPath) {
		this.photosPath = photosPath;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
