package com.beldatix.mobile.client.simp;

import com.beldatix.mobile.client.UserDetail;

import java.io.Serializable;

/**
 * 用户详细信息的默认实现，以JSON保存在应用配置中。
 */
public class DefaultUserDetail implements UserDetail, Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String name;
	private int sex;

	@Override
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
