package com.belvaza.web.api;

import android.os.Handler;
import android.os.Looper;

import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网页图片下载：保存到图片保存目录，完成后在主线程回调保存路径
 */
public class DownPicUtil {

	public interface DownFinishListener {
		void getDownPath(String fileName);
	}

	public static void downPic(final String url, final DownFinishListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String path = download(url);
				if (path != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.getDownPath(path);
						}
					});
				}
			}
		}).start();
	}

	private static String download(String url) {
		HttpURLConnection connection = null;
		try {
			File dir = new File(SystemApplication.getPicSaveDirectory());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			LogUtils2.error("图片下载失败：" + url + " " + e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
