package com.belvaza.ui.activity;

/**
 * Switches the circle fragment to a sub-tab (hot, all, school). Does nothing if the fragment does
 * not exist yet.
 */
class BbsSelectTask implements Runnable {

	final IndexActivity activity;
	final int tabIndex;

	BbsSelectTask(IndexActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void run() {
		if (activity.bbsFragment != null) {
			activity.bbsFragment.selectTab(tabIndex);
		}
	}
}
