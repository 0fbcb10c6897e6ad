/*
 * Holds the result of an update check: whether an update exists, whether it is forced, the version
 * code and name, the notes, and the download URL, size and name. Every setter returns this, so
 * ResponseUpdater can fill the object in one chained expression. Unset flags stay false, unset
 * numbers stay 0, and unset strings stay null.
 */
package com.beldatix.mobile.app.update;

public class UpdateInfo {
	/**版本名称*/
	private String versionName;
	/**强制更新*/
	private boolean forceUpdate = false;
	/**
	 * Read through isAvailableUpdate. It is false unless the response sets it.
	 */
	private boolean availableUpdate = false;
	/**
	 * Filled from the integer versionCode key of the response. It is 0 when that key is absent.
	 */
	private int versionCode = 0;
	/**更新说明*/
	private String summary;
	/**
	 * Filled from the downloadUrl key of the response, and null when none was given.
	 */
	private String downloadUrl;
	/**下载包大小*/
	private long fileSize = 0;
	/**下载包文件名*/
	private String fileName;

	public UpdateInfo setVersionCode(int versionCode) {
		this.versionCode = versionCode;
		return this;
	}
	
	public UpdateInfo setFileSize(long fileSize) {
		this.fileSize = fileSize;
		return this;
	}

	public UpdateInfo setFileName(String fileName) {
		this.fileName = fileName;
		return this;
	}
	
	public UpdateInfo setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
		return this;
	}
	
	public boolean isForceUpdate() {
		return forceUpdate;
	}
	
	public UpdateInfo setVersionName(String versionName) {
		this.versionName = versionName;
		return this;
	}
	
	public UpdateInfo setAvailableUpdate(boolean availableUpdate) {
		this.availableUpdate = availableUpdate;
		return this;
	}
	
	public boolean isAvailableUpdate() {
		return availableUpdate;
	}
	
	public int getVersionCode() {
		return versionCode;
	}
	
	public UpdateInfo setSummary(String summary) {
		this.summary = summary;
		return this;
	}
	
	public UpdateInfo setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
		return this;
	}
	
	public String getVersionName() {
		return versionName;
	}
	
	public String getSummary() {
		return summary;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getFileName() {
		return fileName;
	}
}
