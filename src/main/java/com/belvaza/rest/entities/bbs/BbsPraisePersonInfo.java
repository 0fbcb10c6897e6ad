package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 点赞人列表的一行：点赞记录id和点赞用户的资料
 */
public class BbsPraisePersonInfo implements Serializable {

	private static final long serialVersionUID = 7630861744216418571L;
	private long id;
	private long userId;
	private String name;
	private String schoolName;
	private String sex;
	private Boolean vip;
	private String icon;

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSex() {
		return sex;
	}

	public Boolean getVip() {
		return vip;
	}

	public String getIcon() {
		return icon;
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

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setVip(Boolean vip) {
		this.vip = vip;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
