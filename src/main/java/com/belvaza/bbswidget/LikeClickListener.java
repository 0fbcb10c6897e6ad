package com.belvaza.bbswidget;

import android.view.View;

/**
 * 点赞按钮点击：切换点赞状态
 */
class LikeClickListener implements View.OnClickListener
{
	final BbsLikeButton likeButton;

	LikeClickListener(BbsLikeButton likeButton)
	{
		this.likeButton = likeButton;
	}

	@Override
	public void onClick(View v)
	{
		likeButton.toggleLike();
	}
}
