package com.belvaza.ui.fragment;

import com.beldatix.common.view.XListView;

/**
 * Pull-to-refresh and load-more handler for the notice list.
 */
class MessageListRefreshListener implements XListView.RefreshListener {

	final FragmentMessage messageFragment;

	MessageListRefreshListener(FragmentMessage fragment) {
		this.messageFragment = fragment;
	}

	// reload from the first page
	@Override
	public void onRefresh() {
		// Load mode 1 with page 1 means the next result reloads from the start.
		messageFragment.loadMode = 1;
		messageFragment.currentPage = 1;
		messageFragment.requestNotices();
	}

	// load the next page
	@Override
	public void onLoadMore() {
		// Load mode 2 keeps currentPage, which the callback advances after each non-empty page.
		messageFragment.loadMode = 2;
		messageFragment.requestNotices();
	}

}
