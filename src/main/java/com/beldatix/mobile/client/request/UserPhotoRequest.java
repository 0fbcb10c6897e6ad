/*
 * Session request whose request method is the full address of a stored file, built from a base URL
 * and a file path. The setters chain and return this.
 */
package com.beldatix.mobile.client.request;

import com.beldatix.mobile.client.simp.SessionRequestData;

import java.io.File;

public class UserPhotoRequest extends SessionRequestData {
	private static final String SERVER_FILE_ROOT = "files" + File.separator;

	private String baseUrl;
	private String filePath;

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	@Override
	public String getRequestMethod() {
		// The parts are joined with no separator added after baseUrl, so baseUrl must end with
		// one. For example, "base/" plus "files/" plus "a.jpg" gives "base/files/a.jpg" where
		// File.separator is "/".
		return baseUrl + SERVER_FILE_ROOT + filePath;
	}

	public UserPhotoRequest setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
		return this;
	}

	public UserPhotoRequest setFilePath(String filePath) {
		this.filePath = filePath;
		return this;
	}
}
