package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.entities.message.XXSY001Result;
import com.belvaza.support.UserPreference;

/**
 * Refreshes the per-menu unread badges from the stored unread-count body.
 */
class MessageCountHandler extends Handler {

	final FragmentMessage messageFragment;

	MessageCountHandler(FragmentMessage fragment) {
		this.messageFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String noReadNumberBody = BeanFactoryHelper.getBeanFactory()
				.getBean(UserPreference.class).getNoReadNumberBody();
		// With no stored body, the badges are left as they are.
		if (!TextUtils.isEmpty(noReadNumberBody)) {
			XXSY001Result countResult = XXSY001Result
					.fromJson(noReadNumberBody);
			// The board count comes from the observer's cache, not from the stored body.
			int bbsUnreadCount = UnreadCountObserver
					.getCachedCount();
			messageFragment.messageAdapter.setMenuCounts(
					countResult.getEcardNumber(),
					countResult.getSchoolNumber(),
					bbsUnreadCount,
					countResult.getAppNoticeNum());
		}
	}

}
