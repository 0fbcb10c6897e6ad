/*
 * Opens the detail page of the item's post with input set to 0, and does nothing when the item is
 * compact.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

/**
 * 可点击的内容跳转到详情页面
 */
class NoteDetailIntentListener implements View.OnClickListener
{
	final BbsListItemView itemView;

	NoteDetailIntentListener(BbsListItemView itemView)
	{
		this.itemView = itemView;
	}
	@Override
	public void onClick(View v)
	{
		if (!itemView.compact)
		{
			Intent noteIntent = new Intent(itemView.getContext(), BbsNoteDetailActivity.class);
			// The post id is read from bbsInfo at click time, so it follows whichever post the
			// item is bound to.
			noteIntent.putExtra("bbsId", itemView.bbsInfo.getId());
			noteIntent.putExtra("input", 0);
			AppUtils.startActivity(itemView.getContext(), noteIntent);
		}
	}
}
