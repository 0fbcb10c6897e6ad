/*
 * On any message, reads the stored unread-count body and, when it is present, pushes four badge
 * counts into the message adapter: e-card, school, new-friend requests, and app notices.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.message.XXSY001Result;
import com.belvaza.support.UserPreference;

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
		// With no stored body nothing is updated, and that includes the new-friend count.
		if (!TextUtils.isEmpty(noReadNumberBody)) {
			XXSY001Result countResult = XXSY001Result
					.fromJson(noReadNumberBody);
			// The chat row opens the new-friend requests, so it shows their count.
			String newFriends = BeanFactoryHelper.getBeanFactory()
					.getBean(UserPreference.class).getNewImFriendNotice();
			// The notice is a JSON object and its number of top-level keys is the count: two keys
			// give 2, and a null or empty notice gives 0.
			int newFriendCount = TextUtils.isEmpty(newFriends) ? 0 : JSON.parseObject(newFriends).size();
			messageFragment.messageAdapter.setMenuCounts(
					countResult.getEcardNumber(),
					countResult.getSchoolNumber(),
					newFriendCount,
					countResult.getAppNoticeNum());
		}
	}

}
