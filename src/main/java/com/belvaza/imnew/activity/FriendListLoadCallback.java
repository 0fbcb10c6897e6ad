/*
 * Rebuilds the group creation screen's friend list from a loaded profile list, then sorts it,
 * wraps it in a new selectable adapter and binds it to the list view. A failed load only writes a
 * log line.
 */
package com.belvaza.imnew.activity;

import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.adapter.FriendListAdapter;
import com.belvaza.imnew.model.FriendItem;

import java.util.Collections;
import java.util.List;

/**
 * 好友列表加载回调。
 */
class FriendListLoadCallback implements TIMValueCallBack {
	final WXCgroupCreateyActivity createGroupActivity;

	FriendListLoadCallback(WXCgroupCreateyActivity createGroupActivity) {
		this.createGroupActivity = createGroupActivity;
	}

	public void bindFriends(List<TIMUserProfile> friendList) {
		// The list is emptied before the null check, so a null result leaves friends empty with no
		// new adapter bound.
		createGroupActivity.friends.clear();
		if (friendList != null) {
			for (TIMUserProfile info : friendList) {
				String username = info.getIdentifier();
				FriendItem item = FriendItem.parse(info.getIdentifier());

				// When parse returns null, a bare item holding only the identifier is used, so no
				// friend is dropped.
				if (item == null) {
					item = new FriendItem();
					item.setIdentifier(username);
				}

				createGroupActivity.friends.add(item);
			}

			// Sorting uses FriendItem's natural order, so FriendItem must be Comparable.
			Collections.sort(createGroupActivity.friends);
			createGroupActivity.adapter = new FriendListAdapter(createGroupActivity, createGroupActivity.friends);
			createGroupActivity.adapter.setSelectable(true);
			createGroupActivity.friendListView.setAdapter(createGroupActivity.adapter);
		}
	}

	@Override
	public void onError(int error, String desc) {
		com.belvaza.utils.LogUtils2.error("获取好友列表失败：" + error + "：" + desc);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data) {
		bindFriends((List<TIMUserProfile>) data);
	}

}
