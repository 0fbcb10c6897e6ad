package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * School header data for the home screen. Image fields are plain strings as received.
 */
public class SchoolInfo implements Serializable {

	private static final long serialVersionUID = -1050296700405654049L;
	private String icon;

	private String motto;
	private String name;
	private String schoolPhoto;

	/**
	 * Get --
	 * 
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * Get --
	 * 
	 * @return the motto
	 */
	public String getMotto() {
		return motto;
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
	 * @return the schoolPhoto
	 */
	public String getSchoolPhoto() {
		return schoolPhoto;
	}

	/**
	 * Set --
	 * 
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Set --
	 * 
	 * @param motto
	 *            the motto to set
	 */
	public void setMotto(String motto) {
		this.motto = motto;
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
	 * @param schoolPhoto
	 *            the schoolPhoto to set
	 */
	public void setSchoolPhoto(String schoolPhoto) {
		this.schoolPhoto = schoolPhoto;
	}

}
