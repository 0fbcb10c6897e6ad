package com.belvaza.ui.fragment;

import android.view.ViewTreeObserver;

/**
 * After the first global layout, selects the fragment's current tab and then unregisters itself,
 * so later layouts do not reselect it.
 */
class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final FragmentMessageMenu menuFragment;

	MenuLayoutListener(FragmentMessageMenu fragment) {
		this.menuFragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		menuFragment.selectTab(menuFragment.currentType);
		menuFragment.remindLayout.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}
}
