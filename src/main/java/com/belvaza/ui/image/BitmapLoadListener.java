package com.belvaza.ui.image;

import android.graphics.Bitmap;

/**
 * 本地图片在后台解码完成后显示
 */
class BitmapLoadListener {

	final ImageFragment fragment;

	BitmapLoadListener(ImageFragment fragment) {
		this.fragment = fragment;
	}

	void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			fragment.photoView.setImageBitmap(bitmap);
		} else {
			fragment.progressBar.setVisibility(android.view.View.GONE);
		}
	}
}
