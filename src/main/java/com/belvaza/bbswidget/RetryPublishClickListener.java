/*
 * Resends a post whose asynchronous publish failed, then rebinds the item at its stored list
 * position.
 */
package com.belvaza.bbswidget;

import android.view.View;

import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;

/**
 * 重试点击文字监听器
 */
class RetryPublishClickListener implements View.OnClickListener
{
	final BbsListItemView itemView;

	RetryPublishClickListener(BbsListItemView itemView)
	{
		this.itemView = itemView;
	}
	@Override
	public void onClick(View v)
	{
		// The position tag must be stored under tipsLayout's own id; a missing tag fails on
		// unboxing.
		int position = (Integer) itemView.tipsLayout.getTag(itemView.tipsLayout.getId());
		if (itemView.bbsInfo.isAsyncPublishFailed())
		{
			BbsPostNoteActivity.retryPublish(itemView.bbsInfo);
			itemView.bbsInfo.setIsAsyncPublishFailed(false);
			itemView.bind(itemView.bbsInfo, position);
		}
	}

}
