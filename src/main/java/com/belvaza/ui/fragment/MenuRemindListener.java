package com.belvaza.ui.fragment;

import com.belvaza.ui.widget.RemindLineaLayout;

/**
 * Switches the message menu to the chosen tab and records it as currentType, which the layout
 * listener reselects once layout is done.
 */
class MenuRemindListener implements RemindLineaLayout.OnMenuSelectedListener {

	final FragmentMessageMenu menuFragment;

	MenuRemindListener(FragmentMessageMenu fragment) {
		this.menuFragment = fragment;
	}

	@Override
	public void onMenuSelected(int type) {
		menuFragment.selectTab(type);
		menuFragment.currentType = type;
	}
}
