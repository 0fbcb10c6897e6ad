package com.belvaza.ui.image;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvaza.support.SystemApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载图片并保存到图片保存目录，成功时回调保存的文件路径
 */
class ImageSaveRequest extends Request<String> {

	private final Response.Listener<String> listener;

	ImageSaveRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String url = getUrl();
		String name = url.substring(url.lastIndexOf('/') + 1);
		if (name.length() == 0 || name.contains("?")) {
			name = String.valueOf(System.currentTimeMillis()) + ".jpg";
		}
		File dir = new File(SystemApplication.getPicSaveDirectory());
		File file = new File(dir, name);
		FileOutputStream out = null;
		try {
			dir.mkdirs();
			out = new FileOutputStream(file);
			out.write(response.data);
		} catch (IOException e) {
			return Response.error(new ParseError(e));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return Response.success(file.getPath(), HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String path) {
		listener.onResponse(path);
	}
}
