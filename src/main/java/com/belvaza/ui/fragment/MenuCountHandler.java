/*
 * On any message this refreshes the message menu's badges. When a stored unread-count body exists,
 * the number shown is its sum count plus the cached forum unread count. The remind icon is updated
 * every time with the overall unread total.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.entities.message.XXSY001Result;
import com.belvaza.support.UserPreference;

class MenuCountHandler extends Handler {

	final FragmentMessageMenu menuFragment;

	MenuCountHandler(FragmentMessageMenu messageFragment) {
		this.menuFragment = messageFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String noReadNumberBody = BeanFactoryHelper.getBeanFactory()
				.getBean(UserPreference.class).getNoReadNumberBody();
		// Example: a sum count of 3 plus a cached count of 2 shows 5. With no stored body the
		// number is left as it was.
		if (!TextUtils.isEmpty(noReadNumberBody)) {
			XXSY001Result countResult = XXSY001Result
					.fromJson(noReadNumberBody);
			int bbsUnreadCount = UnreadCountObserver
					.getCachedCount();
			menuFragment.updateRemindNumber(countResult.getSumCount()
					+ bbsUnreadCount);
		}
		int totalUnreadCount = UnreadCountObserver.getTotalUnreadCount();
		menuFragment.updateRemindIcon(totalUnreadCount);
	}

}
