/*
 * Selects tab index 2 of the FragmentBbs reached through the BbsClickListener that posted this
 * runnable.
 */
package com.belvaza.ui.fragment;

class DelayedRefreshRunnable implements Runnable {
	final BbsClickListener listener;

	DelayedRefreshRunnable(BbsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.selectTab(2);
	}
}
