package com.belvaza.ui.image;

import android.view.View;

/**
 * 图片加载完成后隐藏进度条和占位图，显示可缩放的图片
 */
class LoadCompleteListener implements MyNetworkImageView.ImageChangeListener {

	final ImageFragment fragment;

	LoadCompleteListener(ImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBitmapSet() {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.imageView.setVisibility(View.GONE);
		fragment.photoView.setVisibility(View.VISIBLE);
	}
}
