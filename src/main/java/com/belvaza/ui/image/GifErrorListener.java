package com.belvaza.ui.image;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 网络GIF下载失败时停止转圈，保留占位图
 */
class GifErrorListener implements Response.ErrorListener {

	final ImageFragment fragment;

	GifErrorListener(ImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.progressBar.setVisibility(View.GONE);
	}
}
