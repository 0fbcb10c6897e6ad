package com.belvaza.ui.image;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 轻点可缩放的图片关闭预览
 */
class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

	final ImageFragment fragment;

	PhotoTapListener(ImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
