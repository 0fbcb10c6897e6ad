/*
 * Routes the chat list's menu entries. Friends opens WXFriendListActivity and groups opens
 * CataLogGroupActivity, both from the fragment's context. Catalog is handed back to
 * FragmentChat.openCatalog.
 */
package com.belvaza.ui.fragment;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.im.activity.CataLogGroupActivity;
import com.belvaza.im.chat.ChatListAdapter;
import com.belvaza.imnew.activity.WXFriendListActivity;

class ChatMenuListener implements ChatListAdapter.OnMenuListener {

	final FragmentChat fragment;

	ChatMenuListener(FragmentChat fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFriendsClick() {
		AppUtils.startActivity(fragment.getContext(), WXFriendListActivity.class);
	}

	@Override
	public void onGroupsClick() {
		AppUtils.startActivity(fragment.getContext(), CataLogGroupActivity.class);
	}

	@Override
	public void onCatalogClick() {
		fragment.openCatalog();
	}
}
