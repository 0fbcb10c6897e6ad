package com.belvaza.ui.image;

import com.android.volley.Response;

/**
 * 图片保存成功后提示保存位置
 */
class ActivitySaveSuccessListener implements Response.Listener<String> {

	final ImageViewPagerActivity activity;

	ActivitySaveSuccessListener(ImageViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String path) {
		activity.showMessage("图片已保存到" + path);
	}
}
