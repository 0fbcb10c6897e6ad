/*
 * Turns pull-to-refresh and load-more gestures into a friend-request load on the activity, setting
 * loadMode and lastRequestId before each load.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.message.NewFriendInfoResult;

import java.util.List;

class NewFriendRefreshListener implements XListView.ListRefreshListener {
	final NewFriendNoticeActivity activity;

	NewFriendRefreshListener(NewFriendNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Mode 1 with request id 0 reloads from the start.
		activity.loadMode = 1;
		activity.lastRequestId = 0;
		activity.loadFriendRequests();
	}

	@Override
	public void onLoadMore() {
		activity.loadMode = 2;
		// Mode 2 continues after the fromReqId of the last shown request; this expects at least
		// one item in the adapter.
		List<NewFriendInfoResult> mList = activity.adapter.getItems();
		activity.lastRequestId = mList.get(mList.size() - 1).getFromReqId();
		activity.loadFriendRequests();
	}

}
