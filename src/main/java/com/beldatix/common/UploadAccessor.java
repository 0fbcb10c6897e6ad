package com.beldatix.common;

/**
 * 上传文件使用的服务器地址。
 */
public class UploadAccessor {

	private String url;

	public void setUrl(String url) {
		this.url = url;
	}
}
