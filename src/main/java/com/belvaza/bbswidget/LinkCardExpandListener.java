/*
 * Opens the card's link unless a callback is set and returns true, which marks the click as
 * handled by the callback.
 */
package com.belvaza.bbswidget;

import android.view.View;

/**
 * 卡片点击回调
 */
class LinkCardExpandListener implements View.OnClickListener
{
	final LinkCardView linkCardView;

	LinkCardExpandListener(LinkCardView linkCardView)
	{
		this.linkCardView = linkCardView;
	}

	@Override
	public void onClick(View v)
	{
		if (linkCardView.callback == null || !linkCardView.callback.onLinkCardClicked())
		{
			linkCardView.openLink();
		}
	}
}
