/*
 * Forwards each search box text change to the group creation screen, which filters its friend list
 * by that text.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.SearchView;

/**
 * 搜索框文字变化监听。
 */
class GroupSearchTextListener implements SearchView.OnSearchListener {
	final WXCgroupCreateyActivity createGroupActivity;

	GroupSearchTextListener(WXCgroupCreateyActivity createGroupActivity) {
		this.createGroupActivity = createGroupActivity;
	}

	@Override
	public void onSearch(String text) {
		createGroupActivity.filterFriends(text);
	}

}
