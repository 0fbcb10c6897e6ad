package com.belvaza.rest.entities.notice;

import java.io.Serializable;

/**
 * 通知里出现的用户：点赞、评论、回复的人和官方账号
 */
public class BbsNoticeUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private String name;
	private String icon;
	private boolean customAvatar;
	private Boolean vip;
	private String sex;
	private String schoolName;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean getCustomAvatar() {
		return customAvatar;
	}

	public void setCustomAvatar(boolean customAvatar) {
		this.customAvatar = customAvatar;
	}

	public Boolean getVip() {
		return vip;
	}

	public void setVip(Boolean vip) {
		this.vip = vip;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

}
