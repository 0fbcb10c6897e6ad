package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 点赞人：用户id和头像
 */
public class LikeListItem implements Serializable {

	private static final long serialVersionUID = -6313524508172617430L;
	private long userId;
	private String icon;
	private boolean customAvatar;

	public long getUserId() {
		return userId;
	}

	public String getIcon() {
		return icon;
	}

	public boolean getCustomAvatar() {
		return customAvatar;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setCustomAvatar(boolean customAvatar) {
		this.customAvatar = customAvatar;
	}
}
