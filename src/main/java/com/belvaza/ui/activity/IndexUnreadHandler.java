package com.belvaza.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.entities.message.XXSY001Result;

/**
 * Refreshes the tab badges when a message arrives. Nothing happens if no unread-count body is stored.
 */
class IndexUnreadHandler extends Handler {

	final IndexActivity activity;

	IndexUnreadHandler(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String appKey = activity.getUserPreference().getNoReadNumberBody();
		if (!TextUtils.isEmpty(appKey)) {
			// The stored unread-count body is parsed as an XXSY001Result JSON document.
			XXSY001Result result = XXSY001Result.fromJson(appKey);
			int total = UnreadCountObserver.getTotalUnreadCount();
			int cachedNoticeSum = UnreadCountObserver.getCachedCount();
			// 调用设置红点的方法，
			activity.tabView.setBadge(2, result.getSumCount() + cachedNoticeSum + total);
			boolean isUpdateMyData = activity.getApplicationPreference().getUpdateRedDot().my_dot;
			if (isUpdateMyData) {
				// -1 shows a dot without a number, and 0 clears the badge on the "my" tab.
				activity.tabView.setBadge(IndexActivity.TAB_MY, -1);
			} else {
				activity.tabView.setBadge(IndexActivity.TAB_MY, 0);
			}
		}
	}
}
