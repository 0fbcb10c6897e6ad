/*
 * Shows the item's show-all view while the text reports an ellipsis change of true, and removes it
 * with GONE otherwise so the hidden view takes no space.
 */
package com.belvaza.bbswidget;

import android.view.View;

import com.belvaza.ui.widget.ellipsizeTextView;

/**
 * 省略号变化监听器
 */
class EllipsizeVisibilityListener implements ellipsizeTextView.EllipsizeListener
{
	final BbsListItemView itemView;

	EllipsizeVisibilityListener(BbsListItemView itemView)
	{
		this.itemView = itemView;
	}
	@Override
	public void onEllipsizeChanged(boolean ellipsisChanged)
	{
		if (ellipsisChanged)
		{
			itemView.showAllView.setVisibility(View.VISIBLE);
		}
		else
		{
			itemView.showAllView.setVisibility(View.GONE);
		}
	}

}
