/*
 * Starts a reload of friend notices for both pull-to-refresh and load-more.
 */
package com.belvaza.imnew.activity;

import com.beldatix.common.view.XListView;

class NoticeListRefreshListener implements XListView.RefreshListener {
	final WXNewFriendNoticeActivity noticeActivity;

	NoticeListRefreshListener(WXNewFriendNoticeActivity noticeActivity) {
		this.noticeActivity = noticeActivity;
	}

	@Override
	public void onRefresh() {
		// refreshState is set before the reload starts, to 1 here and to 2 for load-more, so the
		// value is already in place when clearNewFriendNotice runs.
		noticeActivity.refreshState = 1;
		noticeActivity.clearNewFriendNotice();
	}

	@Override
	public void onLoadMore() {

		noticeActivity.refreshState = 2;

		noticeActivity.clearNewFriendNotice();

	}
}
