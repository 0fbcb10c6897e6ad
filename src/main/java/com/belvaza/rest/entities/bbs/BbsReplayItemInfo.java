package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * One reply in a post's reply list. Most fields are boxed, so a missing server value stays null
 * and is not defaulted.
 */
public class BbsReplayItemInfo implements Serializable {
	/**
	 * Fixed at 1; if the fields change in an incompatible way, the old serialized forms no longer
	 * match.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String content;
	private String photosPath;
	private String photos;
	private String time;
	private Long userId;
	private String name;
	private String sex;
	private String schoolName;
	private String icon;
	/**
	 * Boxed Boolean; callers that unbox it directly throw when the server left it out.
	 */
	private Boolean isLike;
	/**
	 * Boxed; a missing count is null, not 0.
	 */
	private Integer likeCount;
	/**
	 * Nested sub-replies of this reply, as a BbsreplaySub.
	 */
	private BbsreplaySub replySub;
	/**
	 * Integer here, while BbsInfoResult uses a Long floor.
	 */
	private Integer floor;
    private Boolean vip;
    private Boolean customAvatar;
	    


    /**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @return the customAvatar
	 */
	public Boolean getCustomAvatar() {
		return customAvatar;
	}
	/**
	 * @return the floor
	 */
	public Integer getFloor() {
		return floor;
	}
	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @return the isLike
	 */
	public Boolean getIsLike() {
		return isLike;
	}
	/**
	 * @return the likeCount
	 */
	public Integer getLikeCount() {
		return likeCount;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the photos
	 */
	public String getPhotos() {
		return photos;
	}
	/**
	 * @return the photosPath
	 */
	public String getPhotosPath() {
		return photosPath;
	}
	/**
	 * @return the replySub
	 */
	public BbsreplaySub getReplySub() {
		return replySub;
	}
	/**
	 * @return the schoolName
	 */
	public String getSchoolName() {
		return schoolName;
	}
	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}
	/**
	 * @return the vip
	 */
	public Boolean getVip() {
		return vip;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @param customAvatar the customAvatar to set
	 */
	public void setCustomAvatar(Boolean customAvatar) {
		this.customAvatar = customAvatar;
	}
	/**
	 * @param floor the floor to set
	 */
	public void setFloor(Integer floor) {
		this.floor = floor;
	}
	/**
	 * @param icon the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @param isLike the isLike to set
	 */
	public void setIsLike(Boolean isLike) {
		this.isLike = isLike;
	}
	/**
	 * @param likeCount the likeCount to set
	 */
	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param photos the photos to set
	 */
	public void setPhotos(String photos) {
		this.photos = photos;
	}
	/**
	 * @param photosPath the photosPath to set
	 */
	public void setPhotosPath(String photosPath) {
		this.photosPath = photosPath;
	}
	/**
	 * @param replySub the replySub to set
	 */
	public void setReplySub(BbsreplaySub replySub) {
		this.replySub = replySub;
	}
	/**
	 * @param schoolName the schoolName to set
	 */
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	/**
	 * @param vip the vip to set
	 */
	public void setVip(Boolean vip) {
		this.vip = vip;
	}

}
