package com.belvaza.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.support.SystemApplication;

import java.io.File;

/**
 * 拍照：takePhoto() 打开相机，拍完后回调 belvaza._takePhotoCallback({path})
 */
public class CameraJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_TAKE_PHOTO = "takePhoto";

	public static final String METHOD_CALL_BACK = "belvaza._takePhotoCallback";

	static final int REQUEST_TAKE_PHOTO = 7201;

	private File photoFile;

	public CameraJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (!METHOD_TAKE_PHOTO.equals(methodName)) {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		photoFile = new File(SystemApplication.getTempDirectory(), System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		getContext().startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		return Boolean.toString(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && photoFile != null) {
			JSONObject result = new JSONObject();
			result.put("path", photoFile.getAbsolutePath());
			executeJsMethod(METHOD_CALL_BACK, result.toJSONString());
		}
	}

	@Override
	public String getBinderName() {
		return "belvaza_camera";
	}
}
