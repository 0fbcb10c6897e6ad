/*
 * Opens the image viewer on a single reply image, starting at index 0.
 */
package com.belvaza.bbswidget;

import android.app.Activity;
import android.view.View;

import com.belvaza.ui.image.ImageViewPagerActivity;

class ReplyImageClickListener implements View.OnClickListener
{
	final String imageUrl;

	final BbsReplyInfoView replyView;

	ReplyImageClickListener(BbsReplyInfoView replyView, String imageUrl)
	{
		this.replyView = replyView;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v)
	{
		// The reply view's context must be an Activity, or the cast fails.
		ImageViewPagerActivity.start((Activity) replyView.getContext(), 0, new String[] { imageUrl });
	}
}
