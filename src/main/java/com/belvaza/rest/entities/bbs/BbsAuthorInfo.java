package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 发帖人信息：头像、昵称、性别、学校和发帖时间（毫秒数的字符串）
 */
public class BbsAuthorInfo implements Serializable {

	private static final long serialVersionUID = -590870471381740376L;
	private long userId;
	private String name;
	private String icon;
	private String sex;
	private String schoolName;
	private String time;
	private Boolean vip;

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

	public String getSchoolName() {
		return schoolName;
	}

	public String getTime() {
		return time;
	}

	public Boolean getVip() {
		return vip;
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

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setVip(Boolean vip) {
		this.vip = vip;
	}
}
