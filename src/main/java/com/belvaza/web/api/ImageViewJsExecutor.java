package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.ui.image.ImageViewPagerActivity;

/**
 * 看大图：viewImage({index, urls}) 从第index张开始浏览图片
 */
public class ImageViewJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_VIEW_IMAGE = "viewImage";

	public ImageViewJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (!METHOD_VIEW_IMAGE.equals(methodName)) {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		JSONObject args = JSONObject.parseObject(argument);
		String[] urls = args.getJSONArray("urls").toArray(new String[0]);
		ImageViewPagerActivity.start(context, args.getIntValue("index"), urls);
		return Boolean.toString(true);
	}

	@Override
	public String getBinderName() {
		return "belvaza_imageview";
	}
}
