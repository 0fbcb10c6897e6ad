/*
 * Rebalances the line limits of a link card's title and summary on each global layout pass, and
 * sets the summary's top margin to the card's inner padding.
 */
package com.belvaza.bbswidget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 适配外链卡片显示
 */
class LinkCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final LinkCardView linkCardView;

	LinkCardLayoutListener(LinkCardView linkCardView)
	{
		this.linkCardView = linkCardView;
	}
	
	@Override
	public void onGlobalLayout()
	{
		final boolean multiLine = linkCardView.isLayoutMultiLine(linkCardView.titleView);
		// A horizontal card whose title isLayoutMultiLine reports as multi-line gets a 2-line
		// title and a 1-line summary; every other case gets 1 and 2, so three lines either way.
		if (linkCardView.orientation == LinearLayout.HORIZONTAL && multiLine)
		{
			linkCardView.titleView.setMaxLines(2);
			linkCardView.summaryView.setMaxLines(1);
		}
		else
		{
			linkCardView.titleView.setMaxLines(1);
			linkCardView.summaryView.setMaxLines(2);
		}
		LinearLayout.LayoutParams spaceParams = (LinearLayout.LayoutParams) linkCardView.summaryView.getLayoutParams();
		spaceParams.setMargins(0, linkCardView.innerPadding, 0, 0);
		linkCardView.summaryView.setLayoutParams(spaceParams);
	}
}
