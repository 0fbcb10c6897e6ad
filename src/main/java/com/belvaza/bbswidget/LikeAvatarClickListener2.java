/*
 * Handles a click on one liker avatar: the liker row is fixed at construction, and the click asks
 * the avatar list to open that user's home page.
 */
package com.belvaza.bbswidget;

import android.view.View;

import com.belvaza.rest.entities.bbs.LikeListItem;

/**
 * 点击头像事件
 */
class LikeAvatarClickListener2 implements View.OnClickListener
{
	final LikeListItem likeItem;

	final BbsLikeAvatarList avatarList;

	LikeAvatarClickListener2(BbsLikeAvatarList avatarList, LikeListItem likeItem)
	{
		this.avatarList = avatarList;
		this.likeItem = likeItem;
	}

	@Override
	public void onClick(View v)
	{
		this.avatarList.openHomePage(this.likeItem.getUserId());
	}
}
