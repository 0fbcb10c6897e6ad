package com.belvaza.ui.fragment;

import com.beldatix.common.view.XListView;

/**
 * Pull-to-refresh and load-more handler for the notice list.
 */
class MessageListRefreshListener implements XListView.a {

	final FragmentMessage messageFragment;

	MessageListRefreshListener(FragmentMessage fragment) {
		this.messageFragment = fragment;
	}

	// reload from the first page
	@Override
	public void a() {
		// Refresh type 1 with page 1 means the next result reloads from the start.
		messageFragment.refreshType = 1;
		messageFragment.pageNum = 1;
		messageFragment.requestNotices();
	}

	// load the next page
	@Override
	public void b() {
		// Refresh type 2 keeps pageNum, which the callback advances after each non-empty page.
		messageFragment.refreshType = 2;
		messageFragment.requestNotices();
	}

}
