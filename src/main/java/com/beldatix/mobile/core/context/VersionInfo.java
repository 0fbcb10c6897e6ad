package com.beldatix.mobile.core.context;

/**
 * 应用的版本信息。
 */
public abstract class VersionInfo {

	public abstract String getAppKey();

	public abstract String getAppName();

	public abstract String getUpdateUrl();

	public abstract int getVersionCode();

	public abstract int getMinVersion();

	public abstract boolean isDebug();

	public abstract String getChannel();

	public abstract String getExtra();

	public abstract String getPackageName();

	public abstract String getFlavor();
}
