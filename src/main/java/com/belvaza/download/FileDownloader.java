package com.belvaza.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按修改时间下载文件：设置了上次的 Last-Modified 时带 If-Modified-Since 请求，
 * 服务端返回 304 时保留本地文件，否则写入新文件并记下新的修改时间
 */
public class FileDownloader {

	private String lastModified;

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public void download(String url, String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		if (!TextUtils.isEmpty(lastModified)) {
			conn.setRequestProperty("If-Modified-Since", lastModified);
		}
		try {
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
				return;
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("下载失败，服务端返回代码：" + code);
			}
			File file = new File(path);
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
				in.close();
			}
			lastModified = conn.getHeaderField("Last-Modified");
		} finally {
			conn.disconnect();
		}
	}
}
