/*
 * Records which page of the forum pager is selected and reports each switch to behavior tracking.
 * Only page selection is acted on; scroll callbacks are left empty.
 */
package com.belvaza.ui.fragment;

import android.support.v4.view.ViewPager;

import com.belvaza.utils.BehaviorAnalysisUtil;

class BbsPageChangeListener implements ViewPager.OnPageChangeListener {

    final FragmentBbs fragment;

    BbsPageChangeListener(FragmentBbs fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored on the fragment first, then the adapter's title for that same
        // position is sent to tracking as the feed name.
        fragment.currentItem = position;
        BehaviorAnalysisUtil.trackBbsFeedSwitch(fragment.getActivity(), fragment.pagerAdapter.getPageTitle(position).toString());
    }
}
