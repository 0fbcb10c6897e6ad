/*
 * Plain mutable record of one zip entry: name, url, md5, file name, source and unzip directories,
 * timestamp and version, with each field set and read separately.
 */
package com.kepler.jd.module;

public class ZipEntry {
	/**
	 * tag and timestamp can be set but have no getter in this class.
	 */
	private String tag;
	private String name;
	private String url;
	private String md5;
	private String fileName;
	private String sourceDir;
	private String unzipDir;
	private long timestamp;
	private String version;

	public String getName() {
		return name;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getFileName() {
		return fileName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getMd5() {
		return md5;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSourceDir() {
		return sourceDir;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getUnzipDir() {
		return unzipDir;
	}

	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public String getVersion() {
		return version;
	}

	public void setUnzipDir(String unzipDir) {
		this.unzipDir = unzipDir;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
