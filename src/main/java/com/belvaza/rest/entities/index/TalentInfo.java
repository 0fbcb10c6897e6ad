package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 首页达人成长：图片、名称、说明和打开的地址
 */
public class TalentInfo implements Serializable {

	private static final long serialVersionUID = 4420118961187345016L;
	private long id;
	private String name;
	private String note;
	private String imagePath;
	private String toUrl;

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
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get --
	 * 
	 * @return the note
	 */
	public String getNote() {
		return note;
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
	 * @return the toUrl
	 */
	public String getToUrl() {
		return toUrl;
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
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Set --
	 * 
	 * @param note
	 *            the note to set
	 */
	public void setNote(String note) {
		this.note = note;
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
	 * @param toUrl
	 *            the toUrl to set
	 */
	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

}
