package com.belvaza.imnew.activity;

import android.view.View;

import com.tencent.TIMFriendResult;
import com.tencent.TIMValueCallBack;

import java.util.List;

//删除已决好友通知
class DecidedNoticeDeleteCallback implements TIMValueCallBack {
	final int position;
	final WXNewFriendNoticeActivity noticeActivity;
	final Object item;

	DecidedNoticeDeleteCallback(WXNewFriendNoticeActivity noticeActivity, int position) {
		this.noticeActivity = noticeActivity;
		this.position = position;
		this.item = noticeActivity.adapter.getItems().get(position);
	}

	/**
	 * The row is looked up again once the server confirms, since earlier removals shift the rows.
	 */
	public void handleDeleteSuccess(List<TIMFriendResult> deleteItem) {
		int index = noticeActivity.adapter.getItems().indexOf(item);
		if (index >= 0) {
			noticeActivity.adapter.removeItemAt(index);
		}
		noticeActivity.adapter.notifyDataSetChanged();
		// The empty view appears when no items remain.
		if (noticeActivity.adapter.getItems().size() > 0) {
			noticeActivity.emptyView.setVisibility(View.GONE);
		} else {
			noticeActivity.emptyView.setVisibility(View.VISIBLE);
		}

		noticeActivity.showToastMessageForShort("删除成功");
	}

	@Override
	public void onError(int code, String desc) {
		com.belvaza.utils.LogUtils2.error("删除已决好友通知失败：" + desc);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data) {
		handleDeleteSuccess((List<TIMFriendResult>) data);
	}

}
