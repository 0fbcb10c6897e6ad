package com.belvaza.ui.image;

import android.view.View;

import com.android.volley.Response;
import com.belvaza.utils.LogUtils2;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 网络GIF下载到本地文件后播放
 */
class GifSuccessListener implements Response.Listener<String> {

	final ImageFragment fragment;

	GifSuccessListener(ImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String path) {
		try {
			fragment.imageView.setImageDrawable(new GifDrawable(path));
		} catch (Exception e) {
			LogUtils2.error("loadGif---exception----->" + e.getMessage());
		}
		fragment.progressBar.setVisibility(View.GONE);
	}
}
