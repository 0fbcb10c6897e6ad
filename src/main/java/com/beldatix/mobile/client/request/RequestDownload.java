package com.beldatix.mobile.client.request;

import com.beldatix.mobile.client.RequestData;

/**
 * 下载请求：按服务方法名称或完整的下载地址下载资源。
 */
public class RequestDownload implements RequestData {

	private String requestMethod;
	private String downloadUrl;

	public RequestDownload(String requestMethod, String downloadUrl) {
		this.requestMethod = requestMethod;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public String getRequestMethod() {
		return requestMethod;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public boolean hasDownloadUrl() {
		return downloadUrl != null && downloadUrl.length() > 0;
	}
}
