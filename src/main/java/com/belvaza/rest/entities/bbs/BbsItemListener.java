/*
 * Callbacks through which a post list hands taps on posts, likes and replies, and changes in its
 * loading state, to the host that implements them.
 */
package com.belvaza.rest.entities.bbs;

import android.view.View;

public interface BbsItemListener {

	public void onBbsClick(long bbsId);

	public void onDeleteBbs(long bbsId);

	public void onLikeClick(BbsInfoResult bbsInfo);

	public void onLoadStateChanged(boolean isLoading);

	public void onReplyClick(long bbsId, long replayUserId);

	public void onReplyItemClick(long bbsId, BbsReplayItemInfo replayItemInfo);

	public void onReplyItemLongClick(View anchor, BbsInfoResult bbsInfo,
			BbsReplayItemInfo replayInfo, int likeType);

}
