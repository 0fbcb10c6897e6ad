package com.belvaza.ui.image;

import android.support.v4.view.ViewPager;

/**
 * 翻页后更新"当前/总数"
 */
class ActivityPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ImageViewPagerActivity activity;

	ActivityPageChangeListener(ImageViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateIndexText(position);
	}
}
