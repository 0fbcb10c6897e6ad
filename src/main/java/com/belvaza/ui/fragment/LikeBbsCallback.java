/*
 * Applies a confirmed like or unlike to the post's local like list, so the UI changes only after
 * the server accepts it. It clears fragment.loadingMore on both success and failure, releasing the
 * busy flag set by BbsLikeListener. It also asks the fragment to redraw its adapter.
 */
package com.belvaza.ui.fragment;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LikeBbsResponse;
import com.belvaza.rest.entities.bbs.LikeBbsResult;
import com.belvaza.rest.entities.bbs.LikeListItem;

class LikeBbsCallback extends TextTaskCallback {

	final int action;
	final BbsInfoResult result;
	final long userId;
	final BbsLikeListener outer;

	LikeBbsCallback(BbsLikeListener listener, int action, BbsInfoResult bbsInfo, long userId) {
		outer = listener;
		this.action = action;
		this.result = bbsInfo;
		this.userId = userId;
	}

	protected void handleLikeResult(LikeBbsResult resResult) {
		// A like adds one to the count, so 4 becomes 5, puts the current user's entry at the front
		// and marks the post as liked.
		if (action == 1) {
			result.getLikeList().setTotalCount(result.getLikeList().getTotalCount() + 1);
			result.getLikeList().getRows().add(0, outer.fragment.createCurrentUserLike());
			result.getLikeList().setIsLike(true);
		} else {
			result.getLikeList().setTotalCount(result.getLikeList().getTotalCount() - 1);
			// An unlike removes the first row with this user id; the break stops iteration right
			// after the removal. The count drops by one even when no row matches.
			for (LikeListItem item : result.getLikeList().getRows()) {
				if (item.getUserId() == userId) {
					result.getLikeList().getRows().remove(item);
					break;
				}
			}
			result.getLikeList().setIsLike(false);
		}
		outer.fragment.loadingMore = false;
		outer.fragment.notifyAdapterChanged();
		if (!TextUtils.isEmpty(resResult.getScore())) {
		}
	}

	@Override
	protected ResponseData<LikeBbsResult> createResponseData(String mResponseBody) {
		return new LikeBbsResponse();
	}

	@Override
	protected void failed(String errorMsg) {
		// The busy flag is cleared before base failure handling, so the user can tap again after
		// an error.
		outer.fragment.loadingMore = false;
		super.failed(errorMsg);
	}

	@Override
	protected void success(Object result) {
		handleLikeResult((LikeBbsResult) result);
	}
}
