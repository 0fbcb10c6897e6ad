/*
 * Opens the profile home page of the person behind a tapped friend notice, and records that
 * notice's index on the activity.
 */
package com.belvaza.imnew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.imnew.model.FriendApplication;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;

/**
 * 到好友信息详情。
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	final WXNewFriendNoticeActivity noticeActivity;

	NoticeItemClickListener(WXNewFriendNoticeActivity noticeActivity) {
		this.noticeActivity = noticeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is one past the notice index, so one is subtracted; the header and
		// footer rows are ignored.
		if (position < 1 || position > noticeActivity.notices.size()) {
			return;
		}
		FriendApplication curr = (FriendApplication) noticeActivity.notices.get(position - 1);
		// pendingPosition holds the zero-based notice index, so list position 1 stores 0.
		noticeActivity.pendingPosition = position - 1;
		// 跳转到好友详情界面
		FriendItem friend = FriendItem.parse(curr.getIdentifier());
		Intent intent = new Intent(noticeActivity.context, BbsHomePageActivity.class);
		int mineId = R.id.my_top;
		intent.putExtra("flag", mineId);
		// The identifier must parse as a long, or NumberFormatException is thrown.
		intent.putExtra("user_id", Long.parseLong(friend.getIdentifier()));
		// Both sides are compared as strings, so the flag is true only for an identifier written
		// exactly as 66.
		boolean flag = String.valueOf(66).equals(String.valueOf(friend.getIdentifier()));
		intent.putExtra("user_flag", flag);
		// This extra carries the raw list position, not the zero-based index.
		intent.putExtra("position", position);
		noticeActivity.context.startActivity(intent);
	}
}
