package com.drarara.jinmifeng.ncp.im.entities;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * <p>
 * <code>ResLogin_UserBean</code>是聊天服务使用的当前登录用户
 * </p>
 * toString()输出JSON，聊天服务按JSON读回。
 * 
 */
public class ResLogin_UserBean implements Serializable {

	private static final long serialVersionUID = 6512036981624213917L;

	private Long id;
	private Long customId;
	private String name;
	private String nickname;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCustomId() {
		return customId;
	}

	public void setCustomId(Long customId) {
		this.customId = customId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * <p>
	 * 复制另一用户的数据，null时不变
	 * </p>
	 */
	public void copyData(ResLogin_UserBean user) {
		if (user == null) {
			return;
		}
		this.id = user.id;
		this.customId = user.customId;
		this.name = user.name;
		this.nickname = user.nickname;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
