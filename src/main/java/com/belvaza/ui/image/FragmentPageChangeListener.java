package com.belvaza.ui.image;

import android.support.v4.view.ViewPager;

/**
 * 翻页后更新"当前/总数"
 */
class FragmentPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final FragmentImagePreview fragment;

	FragmentPageChangeListener(FragmentImagePreview fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.updateIndexText(position);
	}
}
