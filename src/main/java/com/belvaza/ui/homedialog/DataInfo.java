package com.belvaza.ui.homedialog;

import java.io.Serializable;

/**
 * 首页弹窗数据：图片地址、跳转地址，以及图片是否缓存到本地
 */
public class DataInfo implements Serializable {

	private static final long serialVersionUID = 2603119442788731840L;
	private Long id;
	private String picture;
	private String jumpAddress;
	private boolean cache;

	public Long getId() {
		return id;
	}

	public String getPicture() {
		return picture;
	}

	public String getJumpAddress() {
		return jumpAddress;
	}

	public boolean getCache() {
		return cache;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setJumpAddress(String jumpAddress) {
		this.jumpAddress = jumpAddress;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}
}
