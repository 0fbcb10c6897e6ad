package com.belvaza.web.api;

import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 选择图片（带图片内容）：回调 belvaza._selectImage1Callback([{path, data}])，data为图片的base64
 */
public class SelectImage1JsExecutor extends SelectImageJsExecutor {

	public SelectImage1JsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected int getRequestCode() {
		return 7203;
	}

	@Override
	protected String getCallbackMethod() {
		return "belvaza._selectImage1Callback";
	}

	@Override
	protected String toResult(String picturePath) {
		JSONArray images = JSONArray.parseArray(picturePath);
		for (int i = 0; i < images.size(); i++) {
			JSONObject image = images.getJSONObject(i);
			image.put("data", readBase64(image.getString("path")));
		}
		return images.toJSONString();
	}

	private String readBase64(String path) {
		File file = new File(path);
		byte[] bytes = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				int offset = 0;
				int len;
				while (offset < bytes.length && (len = in.read(bytes, offset, bytes.length - offset)) != -1) {
					offset += len;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	@Override
	public String getBinderName() {
		return "belvaza_select_image1";
	}
}
