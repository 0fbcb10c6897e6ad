/*
 * User profile that extends the library's default user detail with public fields for school,
 * class, forum boards, avatar URLs, QQ binding and a token. Its primary key is the inherited user
 * ID, and clone gives a copy typed as User.
 */
package com.belvaza.rest.entities.profile;

import com.beldatix.mobile.client.simp.DefaultUserDetail;
import com.belvaza.rest.entities.bbs.BBSBoard;
import com.belvaza.rest.entities.PrimaryKeyed;

public class User extends DefaultUserDetail implements PrimaryKeyed, Cloneable {

	private static final long serialVersionUID = -8776707303890077985L;

	/** 版块列表 */
	public BBSBoard[] boards;

	/** 班级名称 */
	public String class_name;

	public String major;
	public String chat_name;

	/**
	 * 绑定QQ名称
	 */
	public String tencent_name;
	public String android_imei;
	public boolean has_avatar;
	public int friends_count;

	public boolean is_verified;

	public String origin_avatar_url;
	/** 学校 */
	public String school;

	public String signature;

	public int signup_from = 2;
	/** 用户token */
	public String token;

	/**
	 * 绑定腾讯ID
	 */
	public String tencent_id;

	/**
	 * 绑定QQ用户的TOKEN
	 */
	public String tencent_token;

	/** 缩略图URL */
	public String tiny_avatar_url;



	@Override
	public User clone() {
		User user = null;
		try {
			user = (User) super.clone();
		} catch (CloneNotSupportedException e) {
			// On this exception the trace is printed and null is returned, so callers must handle
			// a null copy.
			e.printStackTrace();
		}
		return user;
	}

	@Override
	public String getPrimaryKey() {
		return getUserId();
	}

}
