/*
 * Opens the post's detail page on click unless the item is compact.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

/**
 * 帖子详情页面跳转事件
 */
class NoteDetailClickListener implements View.OnClickListener
{
	final BbsListItemView itemView;

	NoteDetailClickListener(BbsListItemView itemView)
	{
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v)
	{
		// A non-null tag makes this click skip navigation; the tag is cleared afterwards, so only
		// that one click is skipped.
		if (v.getTag() == null)
		{
			if (!itemView.compact)
			{
				Intent intent = new Intent(itemView.getContext(), BbsNoteDetailActivity.class);
				intent.putExtra("bbsId", itemView.bbsInfo.getId());
				itemView.getContext().startActivity(intent);
			}
		}
		v.setTag(null);
	}
}
