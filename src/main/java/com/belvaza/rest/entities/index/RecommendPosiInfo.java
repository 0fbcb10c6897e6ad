package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 首页推荐位：图标、标题、描述、标签和打开的地址
 */
public class RecommendPosiInfo implements Serializable {

	private static final long serialVersionUID = -3817390556021438176L;
	private long recommendId;
	private String name;
	private String description;
	private String imagePath;
	private String tagName;
	private String toUrl;

	/**
	 * Get --
	 * 
	 * @return the recommendId
	 */
	public long getRecommendId() {
		return recommendId;
	}

	/**
	 * Get --
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get --
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Get --
	 * 
	 * @return the imagePath
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Get --
	 * 
	 * @return the tagName
	 */
	public String getTagName() {
		return tagName;
	}

	/**
	 * Get --
	 * 
	 * @return the toUrl
	 */
	public String getToUrl() {
		return toUrl;
	}

	/**
	 * Set --
	 * 
	 * @param recommendId
	 *            the recommendId to set
	 */
	public void setRecommendId(long recommendId) {
		this.recommendId = recommendId;
	}

	/**
	 * Set --
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Set --
	 * 
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Set --
	 * 
	 * @param imagePath
	 *            the imagePath to set
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Set --
	 * 
	 * @param tagName
	 *            the tagName to set
	 */
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * Set --
	 * 
	 * @param toUrl
	 *            the toUrl to set
	 */
	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

}
