/*
 * Handles the server reply for removing one pending friend notice. Success drops the row, toggles
 * the empty view by what remains and shows a short toast, while failure only logs.
 */
package com.belvaza.imnew.activity;

import android.view.View;

import com.belvaza.imnew.model.FriendApplication;
import com.tencent.TIMFriendResult;
import com.tencent.TIMValueCallBack;

import java.util.List;

class PendingNoticeRemoveCallback implements TIMValueCallBack {
	final int position;
	final WXNewFriendNoticeActivity noticeActivity;
	final FriendApplication item;

	PendingNoticeRemoveCallback(WXNewFriendNoticeActivity noticeActivity, int position) {
		this.noticeActivity = noticeActivity;
		this.position = position;
		// The notice is captured at construction, so position must index the adapter's items when
		// the callback is created.
		this.item = noticeActivity.adapter.getItems().get(position);
	}

	/**
	 * The row is removed by its item because the list may have changed while the request was running.
	 */
	public void handleDeleteSuccess(List<TIMFriendResult> deleteItem) {
		noticeActivity.adapter.removeItem(item);
		noticeActivity.adapter.notifyDataSetChanged();
		// Once the list is empty the empty view is shown; while rows remain it is hidden.
		if (noticeActivity.adapter.getItems().size() > 0) {
			noticeActivity.emptyView.setVisibility(View.GONE);
		} else {
			noticeActivity.emptyView.setVisibility(View.VISIBLE);
		}

		noticeActivity.showToastMessageForShort("删除成功");
	}

	@Override
	public void onError(int code, String desc) {
		// A failed removal leaves the row in place.
		com.belvaza.utils.LogUtils2.error("删除未决好友通知失败：" + desc);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data) {
		handleDeleteSuccess((List<TIMFriendResult>) data);
	}
}
