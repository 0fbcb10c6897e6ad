package com.belvaza.ui.image;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 图片保存失败时提示
 */
class FragmentSaveErrorListener implements Response.ErrorListener {

	final FragmentImagePreview fragment;

	FragmentSaveErrorListener(FragmentImagePreview fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.showMessage("图片保存失败");
	}
}
