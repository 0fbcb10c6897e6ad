/*
 * Reports the result of a group creation request on the creating screen: success shows a toast and
 * closes the screen, while failure shows one of two toasts and leaves the screen open.
 */
package com.belvaza.imnew.activity;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMValueCallBack;

/**
 * 创建群组回调。
 */
class CreateGroupCallback implements TIMValueCallBack {
	final WXCgroupCreateyActivity createGroupActivity;

	CreateGroupCallback(WXCgroupCreateyActivity createGroupActivity) {
		this.createGroupActivity = createGroupActivity;
	}

	public void onGroupCreated(String data) {
		createGroupActivity.showToastMessage(createGroupActivity.getString(R.string.create_group_succeed));
		createGroupActivity.finish();
	}

	@Override
	public void onError(int code, String desc) {
		// Error code 80001 gets its own message; every other code shares the general failure
		// message.
		if (code == 80001) {
			createGroupActivity.showToastMessage(createGroupActivity.getString(R.string.create_group_fail_because_wording));
		} else {
			createGroupActivity.showToastMessage(createGroupActivity.getString(R.string.create_group_fail));
		}
	}

	@Override
	public void onSuccess(Object data) {
		// The result must be a String or the cast throws ClassCastException.
		onGroupCreated((String) data);
	}

}
