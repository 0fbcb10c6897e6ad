/*
 * Reports the result of inviting members into a group on the group creation screen.
 */
package com.belvaza.imnew.activity;

import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * 邀请成员回调。
 */
class InviteMembersCallback implements TIMValueCallBack {
	final WXCgroupCreateyActivity createGroupActivity;

	InviteMembersCallback(WXCgroupCreateyActivity createGroupActivity) {
		this.createGroupActivity = createGroupActivity;
	}

	public void onInviteSucceeded(List<TIMGroupMemberResult> data) {

		createGroupActivity.showToastMessage("邀请成员成功");
		// On success a toast is shown and then the screen closes.
		createGroupActivity.finish();
	}

	@Override
	public void onError(int code, String desc) {
		// On failure the server's description is shown and the screen stays open.
		createGroupActivity.showToastMessage("邀请成员失败：" + desc);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data) {
		onInviteSucceeded((List<TIMGroupMemberResult>) data);
	}

}
