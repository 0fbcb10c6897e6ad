/*
 * Refreshes the item's liker avatars from the item's post data after a like or unlike; the like
 * callback updates that data before notifying.
 */
package com.belvaza.bbswidget;

/**
 * 点赞、取消点赞的事件
 */
class LikeButtonListener implements BbsLikeButton.LikeActionListener
{
	final BbsListItemView itemView;

	LikeButtonListener(BbsListItemView itemView)
	{
		this.itemView = itemView;
	}
	@Override
	public void onLike()
	{
		itemView.likeAvatars.setBbsInfo(itemView.bbsInfo);
		
	}
	@Override
	public void onUnlike()
	{
		itemView.likeAvatars.setBbsInfo(itemView.bbsInfo);
		
	}

}
