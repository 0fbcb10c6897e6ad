package com.belvaza.ui.image;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 图片保存失败时提示
 */
class ActivitySaveErrorListener implements Response.ErrorListener {

	final ImageViewPagerActivity activity;

	ActivitySaveErrorListener(ImageViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showMessage("图片保存失败");
	}
}
