/*
 * Applies the server's reply to a post like or unlike request to the post data held by a
 * BbsLikeButton. success passes the parsed LikeBbsResult to onLikeResult, which adjusts the like
 * total, the liker rows and the isLike flag, clears the button's requesting flag and rebinds the
 * button. error and failed only clear that flag after the base handling. likeAction chooses the
 * branch: 1 adds a like, and any other value removes one.
 */
package com.belvaza.bbswidget;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.LikeBbsResponse;
import com.belvaza.rest.entities.bbs.LikeBbsResult;
import com.belvaza.rest.entities.bbs.LikeListItem;

import java.util.List;

/**
 * 论坛点赞回调
 */
class LikeBbsCallback extends TextTaskCallback<LikeBbsResult>
{
	final BbsLikeButton likeButton;

	final int likeAction;

	LikeBbsCallback(BbsLikeButton likeButton, int likeAction)
	{
		this.likeButton = likeButton;
		this.likeAction = likeAction;
	}

	/**
	 * Any likeAction other than 1 decrements; e.g. a total of 5 with action -1 becomes 4, and the
	 * current user's row, if present, is removed.
	 */
	protected void onLikeResult(LikeBbsResult data)
	{
		List<LikeListItem> likes = this.likeButton.bbsInfo.getLikeList().getRows();
		if (likeAction != 1)
		{
			this.likeButton.bbsInfo.getLikeList().setTotalCount(this.likeButton.bbsInfo.getLikeList().getTotalCount() - 1);
			for (LikeListItem item : likes)
			{
				if (item.getUserId() == this.likeButton.currentUser().getId())
				{
					// Removing inside the for-each works only because the loop breaks right after,
					// before the iterator advances again.
					likes.remove(item);
					break;
				}
			}
			this.likeButton.bbsInfo.getLikeList().setIsLike(false);
		}
		else
		{
			this.likeButton.bbsInfo.getLikeList().setTotalCount(this.likeButton.bbsInfo.getLikeList().getTotalCount() + 1);
			LikeListItem likeItem = this.likeButton.buildLikeItem();
			// The new liker is placed at the head of the rows.
			this.likeButton.bbsInfo.getLikeList().getRows().add(0, likeItem);
			this.likeButton.bbsInfo.getLikeList().setIsLike(true);
		}
		this.likeButton.requesting = false;
		// The button is rebound after the data changes, so it shows the new count; listeners run
		// afterwards and read the same updated object.
		this.likeButton.setBbsInfo(this.likeButton.bbsInfo);
		if (this.likeButton.listener != null)
		{
			// Only 1 and -1 notify the listener; any other action changes the data without a
			// notification.
			if (this.likeAction == 1)
			{
				this.likeButton.listener.onLike();
				if (!TextUtils.isEmpty(data.getScore()))
				{
				}
			}
			else if (likeAction == -1)
			{
				this.likeButton.listener.onUnlike();
			}
		}
	}

	@Override
	protected ResponseData<LikeBbsResult> createResponseData(String responseText)
	{
		return new LikeBbsResponse();
	}

	@Override
	public void error(RemoteAccessorException e)
	{
		super.error(e);
		this.likeButton.requesting = false;
	}

	@Override
	protected void failed(String failureMessage)
	{
		super.failed(failureMessage);
		this.likeButton.requesting = false;
	}

	@Override
	protected void success(LikeBbsResult returnData)
	{
		onLikeResult(returnData);
	}
}
