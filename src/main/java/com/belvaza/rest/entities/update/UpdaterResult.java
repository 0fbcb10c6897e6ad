/*
 * Update check result parsed from JSON, with version code and name, download URL, file size,
 * update flags and description. The flags and the version code are kept as strings exactly as
 * received.
 */
package com.belvaza.rest.entities.update;

import java.io.Serializable;

public class UpdaterResult implements Serializable {

	private final static long serialVersionUID = 7698255642966268743L;

	private String appVersionCode;
	private String appVersionName;
	private String downUrl;
	private long fileSize;
	private String mustUpdate;
	private String update;
	private String updateDesc;

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public String getFileName() {
		// Takes the text after the last slash, so a/b/app.apk gives app.apk. With no slash,
		// lastIndexOf gives -1 and the whole URL is returned, and a trailing slash gives an empty
		// string. downUrl must be set, or the call throws.
		return downUrl.substring(downUrl.lastIndexOf("/") + 1);
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getMustUpdate() {
		return mustUpdate;
	}

	public String getUpdate() {
		return update;
	}

	public String getUpdateDesc() {
		return updateDesc;
	}

	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setMustUpdate(String mustUpdate) {
		this.mustUpdate = mustUpdate;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public void setUpdateDesc(String updateDesc) {
		this.updateDesc = updateDesc;
	}

}
