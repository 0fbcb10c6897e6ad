/*
 * Handles the create-group submit button, choosing between two creation paths on the screen by
 * whether a group id is set.
 */
package com.belvaza.imnew.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 创建群组。
 */
class CreateGroupSubmitListener implements View.OnClickListener {
	final WXCgroupCreateyActivity createGroupActivity;

	CreateGroupSubmitListener(WXCgroupCreateyActivity createGroupActivity) {
		this.createGroupActivity = createGroupActivity;
	}

	@Override
	public void onClick(View v) {
		// With no members selected, no request is made and only a toast is shown.
		if (createGroupActivity.selectedFriends.size() > 0) {
			// TextUtils.isEmpty is true for both a null and an empty id.
			if (TextUtils.isEmpty(createGroupActivity.groupId)) {
				createGroupActivity.createGroupFromSelection();
			} else {
				createGroupActivity.createGroup();
			}
		} else {
			createGroupActivity.showToastMessage("你还没有选择成员");
		}
	}

}
