package com.belvaza.ui.image;

import android.view.View;

/**
 * 点击图片关闭预览
 */
class ImageClickListener implements View.OnClickListener {

	final ImageFragment fragment;

	ImageClickListener(ImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
