/*
 * Toggles a friend's selection for the new group on each row tap, keeping the row's select state
 * and the screen's selected list in step.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.imnew.model.FriendItem;

/**
 * 选择成员。
 */
class GroupMemberToggleListener implements AdapterView.OnItemClickListener {
	final WXCgroupCreateyActivity createGroupActivity;

	GroupMemberToggleListener(WXCgroupCreateyActivity createGroupActivity) {
		this.createGroupActivity = createGroupActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The item comes from the clicked list's own adapter, not from the screen's adapter field.
		FriendItem item = (FriendItem) parent.getAdapter().getItem(position);
		// State 0 becomes 1 and joins the selection, and 1 becomes 0 and leaves it, so two taps
		// end where they began; any other state is left alone.
		if (item.getSelectState() == 0) {
			item.setSelectState(1);
			createGroupActivity.selectedFriends.add(item);
			createGroupActivity.adapter.notifyDataSetChanged();
		} else if (item.getSelectState() == 1) {
			item.setSelectState(0);
			createGroupActivity.selectedFriends.remove(item);
			createGroupActivity.adapter.notifyDataSetChanged();
		}
	}

}
