/*
 * Mutable holder for a photo directory and a label. The folder is built by appending a name to the
 * base directory, so setBaseDir must be called before buildFolder; otherwise the folder string
 * starts with "null". No separator is inserted between the two parts.
 */
package com.beldatix.common;

import java.io.File;

public class PhotoPathConfig {

	private String baseDir;

	private String folder;

	private String label;
	
	public String getBaseDir() {
		return baseDir;
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	public String getFolder() {
		return folder;
	}
	
	public void buildFolder(String folder) {
		this.folder = baseDir + folder;
	}

	public String getPhotoPath() {
		// Every photo path in the folder ends in the same file name, my.jpg.
		return folder + File.separator + "my.jpg";
	}
	
	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

}
