package com.beldatix.mobile.client.result;

import java.io.File;

/**
 * 下载结果：保存到本地的文件。
 */
public class ResultDownload {

	private File file;

	public ResultDownload(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
