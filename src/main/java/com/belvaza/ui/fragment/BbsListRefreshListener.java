/*
 * Drives paging for FragmentBbsListItem. Pull-to-refresh resets to page 1 with loadState 1,
 * load-more advances currPage with loadState 2, and both then request the list.
 */
package com.belvaza.ui.fragment;

import com.beldatix.common.view.XListView;

class BbsListRefreshListener implements XListView.RefreshListener {
	final FragmentBbsListItem fragment;

	BbsListRefreshListener(FragmentBbsListItem fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadState = 1;
		fragment.currPage = 1;
		fragment.requestBbsList();
	}

	@Override
	public void onLoadMore() {
		fragment.loadState = 2;
		// Incremented before the request; BbsIndexListCallback decrements it again when this load
		// fails.
		fragment.currPage++;
		fragment.requestBbsList();
	}
}
