/*
 * Scrolls the list fragment behind a newly selected tab back to its top, taking that fragment from
 * the forum fragment's pager adapter and casting it to the concrete types.
 */
package com.belvaza.ui.fragment;

import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.UnderLineAndTabIndicator;

class BbsTabListener implements UnderLineAndTabIndicator.OnTabSelectedListener {

	final FragmentBbs bbsFragment;

	BbsTabListener(FragmentBbs fragment) {
		this.bbsFragment = fragment;
	}

	@Override
	public void onTabSelected(int position) {
		BaseFragment baseFragment = ((FragmentBbs.BbsPagerAdapter) bbsFragment.pagerAdapter)
				.getFragmentAt(position);
		// The adapter can return null for a position, and then the scroll is skipped.
		if (baseFragment != null) {
			((FragmentBbsListItem) baseFragment).scrollToTop();
		}
	}
}
