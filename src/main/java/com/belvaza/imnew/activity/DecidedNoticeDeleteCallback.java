/*
 * Receives the server's answer to deleting one already decided friend notice: on success the row
 * leaves the list, the empty view follows whether any rows remain, and a short toast appears; on
 * failure only a log line is written.
 */
package com.belvaza.imnew.activity;

import android.view.View;

import com.belvaza.imnew.model.FriendApplication;
import com.tencent.TIMFriendResult;
import com.tencent.TIMValueCallBack;

import java.util.List;

//删除已决好友通知
class DecidedNoticeDeleteCallback implements TIMValueCallBack {
	final int position;
	final WXNewFriendNoticeActivity noticeActivity;
	final FriendApplication item;

	DecidedNoticeDeleteCallback(WXNewFriendNoticeActivity noticeActivity, int position) {
		this.noticeActivity = noticeActivity;
		this.position = position;
		// The item is fetched when the callback is built, so position must be a valid index into
		// the adapter's items at that moment.
		this.item = noticeActivity.adapter.getItems().get(position);
	}

	/**
	 * The row is removed by its item once the server confirms, since earlier removals shift the positions.
	 */
	public void handleDeleteSuccess(List<TIMFriendResult> deleteItem) {
		noticeActivity.adapter.removeItem(item);
		noticeActivity.adapter.notifyDataSetChanged();
		if (noticeActivity.adapter.getItems().size() > 0) {
			noticeActivity.emptyView.setVisibility(View.GONE);
		} else {
			// The empty view shows only once the last row is gone.
			noticeActivity.emptyView.setVisibility(View.VISIBLE);
		}

		noticeActivity.showToastMessageForShort("删除成功");
	}

	@Override
	public void onError(int code, String desc) {
		// On failure the row stays in the list.
		com.belvaza.utils.LogUtils2.error("删除已决好友通知失败：" + desc);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data) {
		handleDeleteSuccess((List<TIMFriendResult>) data);
	}

}
