package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 首页banner：图片地址和点击打开的地址
 */
public class BannerInfo implements Serializable {

	private static final long serialVersionUID = 6138416356880215713L;
	private long id;
	private String picture;
	private String url;

	/**
	 * Get --
	 * 
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * Get --
	 * 
	 * @return the picture
	 */
	public String getPicture() {
		return picture;
	}

	/**
	 * Get --
	 * 
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Set --
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Set --
	 * 
	 * @param picture
	 *            the picture to set
	 */
	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * Set --
	 * 
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
