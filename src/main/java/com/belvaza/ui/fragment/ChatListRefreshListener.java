/*
 * Reloads the recent-chats list from FragmentChat on pull-to-refresh. Load-more does nothing, so
 * the list is never paged.
 */
package com.belvaza.ui.fragment;

import com.beldatix.common.view.XListView;

class ChatListRefreshListener implements XListView.ListRefreshListener {

	final FragmentChat fragment;

	ChatListRefreshListener(FragmentChat fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadRecentChats();
	}

	@Override
	public void onLoadMore() {

	}
}
