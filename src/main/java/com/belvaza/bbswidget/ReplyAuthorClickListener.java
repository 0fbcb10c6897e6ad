/*
 * Opens the home page of a reply's author, sending the same flag and user_id extras as the
 * post-author listener.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;

/**
 * 个人主页点击监听器
 */
class ReplyAuthorClickListener implements View.OnClickListener
{
	final BbsReplyInfoView replyView;

	final BbsReplayItemInfo replyItem;

	
	ReplyAuthorClickListener(BbsReplyInfoView replyView, BbsReplayItemInfo replyItem)
	{
		this.replyView = replyView;
		this.replyItem = replyItem;
	}
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(replyView.getContext(), BbsHomePageActivity.class);
		intent.putExtra("flag", R.id.my_top);
		// The user id comes from the reply fixed at construction, not from the reply view's
		// current state.
		intent.putExtra("user_id", replyItem.getUserId());
		AppUtils.startActivity(replyView.getContext(), intent);
	}
}
