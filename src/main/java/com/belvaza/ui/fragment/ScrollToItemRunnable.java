package com.belvaza.ui.fragment;

/**
 * Selects one message list row when run, for posting to run later; the position is an adapter
 * index that is shifted past the header.
 */
class ScrollToItemRunnable implements Runnable {

	final FragmentMessage messageFragment;

	final int position;

	ScrollToItemRunnable(FragmentMessage fragment, int position) {
		this.messageFragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		// +1 是因为有个HeadView
		messageFragment.listView.setSelection(position + 1);
	}

}
