/*
 * Scrolls the group creation friend list to the touched index letter.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.SideBar;

/**
 * 索引字母变更监听。
 */
class GroupSideBarListener implements SideBar.OnLetterChangedListener {
	final WXCgroupCreateyActivity createGroupActivity;

	GroupSideBarListener(WXCgroupCreateyActivity createGroupActivity) {
		this.createGroupActivity = createGroupActivity;
	}

	@Override
	public void onLetterChanged(String letter) {
		int position = createGroupActivity.findLetterPosition(letter);
		if (position != -1) {
			// The selection is one past the found index, so index 4 selects row 5; a result of -1
			// leaves the list still.
			createGroupActivity.friendListView.setSelection(position + 1);
		}

	}

}
