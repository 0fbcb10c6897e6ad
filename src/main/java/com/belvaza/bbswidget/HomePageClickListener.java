/*
 * Opens the post author's home page, passing the flag R.id.my_top and the user id of the bound
 * post.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;

/**
 * 个人主页点击事件
 */
class HomePageClickListener implements View.OnClickListener
{
	final BbsListItemView itemView;

	HomePageClickListener(BbsListItemView itemView)
	{
		this.itemView = itemView;
	}
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(itemView.getContext(), BbsHomePageActivity.class);
		intent.putExtra("flag", R.id.my_top);
		// bbsInfo is read at click time, so a reused item view opens the post it is bound to at
		// that moment.
		intent.putExtra("user_id", itemView.bbsInfo.getUserId());
		AppUtils.startActivity(itemView.getContext(), intent);
		
	}
}
