/*
 * VersionInfo with preset defaults and chainable setters, used when no other version information
 * is supplied. The version code and minimum version start at 1, the channel, update URL and flavor
 * start empty, the package name has a fixed default, and the app name, version name and app key
 * start null. isDebug always returns true, and getExtra always returns null.
 */
package com.beldatix.mobile.core.support;

import com.beldatix.mobile.core.context.VersionInfo;

/**默认版本信息*/
public class DefaultVersionInfo extends VersionInfo {
	/**
	 * This stays 1 until setVersionCode changes it, so getVersionCode returns 1 by default.
	 */
	private int versionCode = 1;
	private int minVersion = 1;
	private String channel = "";
	private String updateUrl = "";
	/**
	 * This default is returned by getPackageName until setPackageName replaces it.
	 */
	private String packageName = "beldatix-mobile";
	private String appName;
	private String flavor = "";
	/**
	 * It is stored by setVersionName, and no getter for it is declared in this class.
	 */
	private String versionName;
	/**应用标识*/
	private String appKey;
	
	public DefaultVersionInfo setVersionCode(int versionCode) {
		this.versionCode = versionCode;
		return this;
	}
	
	public DefaultVersionInfo setVersionName(String versionName) {
		this.versionName = versionName;
		return this;
	}
	
	public DefaultVersionInfo setAppKey(String appKey) {
		this.appKey = appKey;
		return this;
	}
	
	@Override
	public String getAppKey() {
		return appKey;
	}
	
	public DefaultVersionInfo setMinVersion(int minVersion) {
		this.minVersion = minVersion;
		return this;
	}
	
	public DefaultVersionInfo setAppName(String appName) {
		this.appName = appName;
		return this;
	}
	
	@Override
	public String getAppName() {
		return appName;
	}
	
	public DefaultVersionInfo setChannel(String channel) {
		this.channel = channel;
		return this;
	}
	
	@Override
	public String getUpdateUrl() {
		return updateUrl;
	}
	
	@Override
	public int getVersionCode() {
		return versionCode;
	}
	
	public DefaultVersionInfo setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
		return this;
	}
	
	@Override
	public int getMinVersion() {
		return minVersion;
	}
	
	public DefaultVersionInfo setPackageName(String packageName) {
		this.packageName = packageName;
		return this;
	}
	
	public DefaultVersionInfo setFlavor(String flavor) {
		this.flavor = flavor;
		return this;
	}
	
	@Override
	public boolean isDebug() {
		// This ignores every field, so any instance reports debug.
		return true;
	}
	
	@Override
	public String getChannel() {
		return channel;
	}
	
	@Override
	public String getExtra() {
		// There is no field behind this, so the result is null whatever has been set.
		return null;
	}
	
	@Override
	public String getPackageName() {
		return packageName;
	}
	
	@Override
	public String getFlavor() {
		return flavor;
	}
}
