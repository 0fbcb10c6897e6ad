package com.belvaza.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.web.AbstractJsExecutor;

/**
 * 选择图片：selectImage({maxSize}) 打开相册，选好后回调 belvaza._selectImageCallback([{path}])
 */
public class SelectImageJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_SELECT_IMAGE = "selectImage";

	public SelectImageJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (!METHOD_SELECT_IMAGE.equals(methodName)) {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		int maxSize = JSONObject.parseObject(argument).getIntValue("maxSize");
		getContext().startActivityForResult(PhotoSelectorActivity.createIntent(context, maxSize, false),
				getRequestCode());
		return Boolean.toString(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK && data != null
				&& data.hasExtra("picturePath")) {
			executeJsMethod(getCallbackMethod(), toResult(data.getStringExtra("picturePath")));
		}
	}

	protected int getRequestCode() {
		return 7202;
	}

	protected String getCallbackMethod() {
		return "belvaza._selectImageCallback";
	}

	/**
	 * 返回给网页的结果，默认为选择的图片路径 [{path}]
	 */
	protected String toResult(String picturePath) {
		return picturePath;
	}

	@Override
	public String getBinderName() {
		return "belvaza_select_image";
	}
}
