/*
 * Handles the server's reply to a like or unlike sent for one post, and edits that post's cached
 * like list to match. createResponseData supplies the parser, and success hands the parsed result
 * to applyLikeResult. Every outcome clears the owner's shared requesting flag: success, failed and
 * error. On success the owner then broadcasts the changed post and is told the like succeeded.
 */
package com.belvaza.rest.entities.bbs;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;

import java.util.List;

class LikeCallback extends TextTaskCallback {

	final BbsInfoResult bbsInfo;
	final int likeType;
	final BbsLikeController owner;

	LikeCallback(BbsLikeController owner, BbsInfoResult bbsInfo, int likeType) {
		this.owner = owner;
		this.bbsInfo = bbsInfo;
		this.likeType = likeType;
	}

	protected void applyLikeResult(LikeBbsResult result) {
		List<LikeListItem> rows = bbsInfo.getLikeList().getRows();
		// Any likeType other than 1 counts as an unlike. For example, a total of 5 drops to 4, and
		// the current user's row is removed by matching user id.
		if (likeType != 1) {
			bbsInfo.getLikeList().setTotalCount(
					bbsInfo.getLikeList().getTotalCount() - 1);
			for (LikeListItem item : rows) {
				if (item.getUserId() == owner.getLoginUser().getId()) {
					// The loop breaks right after the remove, so the iterator never moves on after
					// the list changes. Only the first matching row is dropped.
					rows.remove(item);
					break;
				}
			}
			bbsInfo.getLikeList().setIsLike(false);
		} else {
			bbsInfo.getLikeList().setTotalCount(
					bbsInfo.getLikeList().getTotalCount() + 1);
			LikeListItem item = owner.createCurrentUserLikeItem();
			// A like puts the current user's row at index 0, so it comes first.
			bbsInfo.getLikeList().getRows().add(0, item);
			bbsInfo.getLikeList().setIsLike(true);
		}
		// The flag is cleared before the broadcast and the success callback run.
		owner.requesting = false;
		owner.sendLikeUpdateBroadcast(bbsInfo);
		owner.onLikeSucceeded();
		if (!TextUtils.isEmpty(result.getScore())) {

		}
	}

	@Override
	protected ResponseData<LikeBbsResult> createResponseData(String content) {
		return new LikeBbsResponse();
	}

	@Override
	public void error(RemoteAccessorException e) {
		super.error(e);
		owner.requesting = false;
	}

	@Override
	protected void failed(String msg) {
		super.failed(msg);
		owner.requesting = false;
	}

	@Override
	protected void success(Object result) {
		applyLikeResult((LikeBbsResult) result);
	}

}
