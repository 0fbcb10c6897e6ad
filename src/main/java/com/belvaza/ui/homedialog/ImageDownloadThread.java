/*
 * Downloads the popup picture on a background thread into the owner's cache file. Success is
 * reported by sending a what-0 message carrying that file to the owner's handler.
 */
package com.belvaza.ui.homedialog;

import android.os.Message;

import com.belvaza.utils.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadThread extends Thread {
	final HomeDialog owner;

	ImageDownloadThread(HomeDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		DataInfo data = owner.result.getData();
		String picture = data.getPicture();
		// 根据url判断文件的后缀
		File cacheFile = owner.getCacheFile(data.getId());
		try {
			URL url = new URL(picture);
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			// Only the connect step is bounded, at 5000 ms.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Creates the img directory on first use so FileOutputStream can open the file.
			if(!cacheFile.getParentFile().exists()){
				cacheFile.getParentFile().mkdirs();
			}
			int responseCode = conn.getResponseCode();
			/**
			 * 如果图片地址正确
			 */
			if (responseCode == 200) {
				InputStream inputStream = conn
						.getInputStream();
				FileOutputStream fileOutputStream = new FileOutputStream(
						cacheFile);
				// Copies in 1024-byte chunks until read returns -1.
				byte[] bt = new byte[1024];
				int readed = 0;
				while ((readed = inputStream.read(bt)) != -1) {
					fileOutputStream.write(bt, 0, readed);
				}
				inputStream.close();
				fileOutputStream.close();
				Message message = new Message();
				message.what = 0;
				message.obj = cacheFile;
				owner.handler.sendMessage(message);
			} else {
				LogUtils2.error("下载首页弹窗图片失败，服务端返回代码：" + responseCode);
			}

		} catch (Exception e) {
			// Removes a partial file so a later cached load cannot show a truncated image.
			cacheFile.delete();
			e.printStackTrace();
			LogUtils2.error("下载首页弹窗图片失败，服务端返回代码：" + e.getMessage());
		}
	}
}
