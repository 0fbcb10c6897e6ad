package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 
 * 学校应用基本信息类
 * 
 */
public class SubApp implements Serializable, Comparable<SubApp> {

	private static final long serialVersionUID = 2958057668445780521L;
	private String appDesc; // 应用介绍
	private String appFileSize; // 客户端版本的大小
	public String id;

	/**
	 * isDelable is public and is also exposed through isDelable() and setDelable(). Both paths
	 * touch the same field.
	 */
	public boolean isDelable; // 表明该应用能否被用户卸载
	private String name; // 名称
	private boolean needMobile;
	private String openType;
	private String path;// 表示应用路径

	private String sn;
	private String type; // 表示应用类型
	private String versionCode; // 版本号
	private String versionName;
	private String appVersionDesc;// 新版本描述

	private String index; // 表示应用顺序
	private String icon; // 表示应用图标
	private String fullClassName;

	private boolean isBindEcard;
	private boolean isBindStudent;
	public SubApp() {
		super();
	}

	public SubApp(String id, String name, String appDesc) {
		super();
		this.id = id;
		this.name = name;
		this.appDesc = appDesc;
	}

	public SubApp(String id, String name, String versionName, String versionCode, String icon, String index,
			String type, String path, boolean isDelable, String openType, String appDesc, String appVersionDesc,
			String sn, String fullClassName) {
		super();
		this.id = id;
		this.name = name;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.icon = icon;
		this.index = index;
		this.type = type;
		this.path = path;
		this.isDelable = isDelable;
		this.openType = openType;
		this.appDesc = appDesc;
		this.appVersionDesc = appVersionDesc;
		this.sn = sn;
		this.fullClassName = fullClassName;
	}

	/**
	 * needMobile is a parameter here and is assigned to the needMobile field.
	 */
	public SubApp(String id, String name, String versionName, String versionCode, String icon, String index,
			String type, String path, boolean isDelable, String openType, String appDesc, String appVersionDesc,
			boolean needMobile, String sn, String fullClassName, boolean isBindEcard, boolean isBindStudent) {
		super();
		this.id = id;
		this.name = name;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.icon = icon;
		this.index = index;
		this.type = type;
		this.path = path;
		this.isDelable = isDelable;
		this.openType = openType;
		this.appDesc = appDesc;
		this.appVersionDesc = appVersionDesc;
		this.needMobile = needMobile;
		this.sn = sn;
		this.fullClassName = fullClassName;
		this.isBindEcard = isBindEcard;
		this.isBindStudent = isBindStudent;
	}
	@Override
	public int compareTo(SubApp other) {
		int result = 0;
		if (this.index != null && other.getIndex() != null) {
			// Example: index "3" against index "10" gives -7, so "3" sorts first. A non-numeric
			// index throws NumberFormatException. Plain subtraction can overflow for extreme
			// values.
			result = Integer.parseInt(this.index) - Integer.parseInt(other.getIndex());
			if (result == 0) {
				// Equal indexes fall back to name order. A null name throws NullPointerException.
				result = name.compareTo(other.name);
			}
		} else if (this.index != null || other.getIndex() != null) {
			result = this.index != null ? -1 : 1;
		} else {
			result = name.compareTo(other.name);
		}
		return result;
	}

	/**
	 * @return the appDesc
	 */
	public String getAppDesc() {
		return appDesc;
	}

	/**
	 * @return the appFileSize
	 */
	public String getAppFileSize() {
		return appFileSize;
	}

	public String getAppVersionDesc() {
		return appVersionDesc;
	}

	/**
	 * @return the fullClassName
	 */
	public String getFullClassName() {
		return fullClassName;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the openType
	 */
	public String getOpenType() {
		return openType;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @return the sn
	 */
	public String getSn() {
		return sn;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the versionCode
	 */
	public String getVersionCode() {
		return versionCode;
	}

	/**
	 * @return the versionName
	 */
	public String getVersionName() {
		return versionName;
	}

	/**
	 * Get --
	 * 
	 * @return the isDelable
	 */
	public boolean isDelable() {
		return isDelable;
	}

	public boolean isIsBindEcard() {
		return isBindEcard;
	}

	public boolean isIsBindStudent() {
		return isBindStudent;
	}

	/**
	 * @return the needMobile
	 */
	public boolean isNeedMobile() {
		return needMobile;
	}

	/**
	 * @param appDesc
	 *            the appDesc to set
	 */
	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	/**
	 * @param appFileSize
	 *            the appFileSize to set
	 */
	public void setAppFileSize(String appFileSize) {
		this.appFileSize = appFileSize;
	}

	/**
	 * @param appVersionDesc
	 *            the appVersionDesc to set
	 */
	public void setAppVersionDesc(String appVersionDesc) {
		this.appVersionDesc = appVersionDesc;
	}

	/**
	 * Set --
	 * 
	 * @param isDelable
	 *            the isDelable to set
	 */
	public void setDelable(boolean isDelable) {
		this.isDelable = isDelable;
	}

	/**
	 * @param fullClassName
	 *            the fullClassName to set
	 */
	public void setFullClassName(String fullClassName) {
		this.fullClassName = fullClassName;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}

	public void setIsBindEcard(boolean isBindEcard) {
		this.isBindEcard = isBindEcard;
	}

	public void setIsBindStudent(boolean isBindStudent) {
		this.isBindStudent = isBindStudent;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param needMobile
	 *            the needMobile to set
	 */
	public void setNeedMobile(boolean needMobile) {
		this.needMobile = needMobile;
	}

	/**
	 * @param openType
	 *            the openType to set
	 */
	public void setOpenType(String openType) {
		this.openType = openType;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @param sn
	 *            the sn to set
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param versionCode
	 *            the versionCode to set
	 */
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * @param versionName
	 *            the versionName to set
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
