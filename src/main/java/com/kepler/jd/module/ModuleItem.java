/*
 * Mutable holder for one module from the update reply: its name, version, and full and patch
 * download URLs with their MD5s, plus whether it should be cached. parseModuleList fills it, and
 * ModuleUpdater compares and downloads with it.
 */
package com.kepler.jd.module;

public class ModuleItem {
	private String name;
	private String url;
	private String incrementalUrl;
	private String md5;
	private String incrementalMd5;
	private String updateTime;
	private boolean useCache;
	private String version;

	public ModuleItem() {
		// New items default to caching; parseModuleList replaces this with optBoolean, which gives
		// false when the key is missing.
		useCache = true;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIncrementalUrl() {
		return incrementalUrl;
	}

	public void setIncrementalUrl(String incrementalUrl) {
		this.incrementalUrl = incrementalUrl;
	}

	public String getIncrementalMd5() {
		return incrementalMd5;
	}

	public void setIncrementalMd5(String incrementalMd5) {
		this.incrementalMd5 = incrementalMd5;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public boolean isUseCache() {
		return useCache;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
