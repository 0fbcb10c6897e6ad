/*
 * Keeps currentPage and the dots in step with the pager, and moves off the blank first and last
 * pages.
 */
package com.belvaza.emoji;

import android.support.v4.view.ViewPager;

import com.drarara.jinmifeng.ncp.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final FaceRelativeLayout layout;

	PageChangeListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		layout.currentPage = arg0 - 1;
		layout.selectDot(arg0);
		// Example with four page views: selecting 0 jumps to 1, and selecting 3 jumps to 2 and
		// blackens that dot.
		if ((arg0 == layout.dots.size() - 1) || (arg0 == 0)) {
			if (arg0 == 0) {
				layout.pager.setCurrentItem(arg0 + 1);
				layout.dots.get(1).setBackgroundResource(R.drawable.guide_dot_black);
			} else {
				layout.pager.setCurrentItem(arg0 - 1);
				layout.dots.get(arg0 - 1).setBackgroundResource(R.drawable.guide_dot_black);
			}
		}
	}
}
