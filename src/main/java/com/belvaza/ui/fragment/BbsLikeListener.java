/*
 * Handles actions on BBS list items: opening a post's likers, toggling the current user's like,
 * and opening a liker's home page. A toggle sends LikeBbsReqData with action 1 to like or -1 to
 * unlike. fragment.loadingMore serves as a busy flag that LikeBbsCallback clears on success or
 * failure, so only one toggle is in flight at a time.
 */
package com.belvaza.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LikeBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.bbs.BbsListAdapter;
import com.belvaza.ui.activity.bbs.BbsLikerDetailActivity;
import com.belvaza.ui.common.AppBaseActivity;

class BbsLikeListener implements BbsListAdapter.OnBbsActionListener {

	final FragmentBbsListItem fragment;

	BbsLikeListener(FragmentBbsListItem fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIdAction(long bbsId) {
		// The fragment's activity must be an AppBaseActivity, or this cast throws.
		AppBaseActivity actitivy = (AppBaseActivity) fragment.getActivity();
		Bundle actData = new Bundle();
		actData.putLong("BUNDLE_KEY_SHAREID", bbsId);
		actitivy.openActivity(BbsLikerDetailActivity.class, actData);
	}

	@Override
	public void onBbsAction(BbsInfoResult bbsInfo) {
		// A second tap while a like request is pending is ignored.
		if (fragment.loadingMore) {
			return;
		}
		fragment.loadingMore = true;
		// The user id is captured now so the callback can find this user's row when unliking.
		long userId = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getId();
		// An already liked post sends -1 (unlike); otherwise 1 (like).
		int action = bbsInfo.getLikeList().getIsLike() ? -1 : 1;
		LikeBbsReqData reqData = new LikeBbsReqData();
		reqData.setShareId(bbsInfo.getId());
		reqData.setAction(action);
		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
		accessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new LikeBbsCallback(
				this, action, bbsInfo, userId));
	}

	@Override
	public void onLikeAction(long userId) {
		Intent intent = new Intent(fragment.getActivity(), BbsHomePageActivity.class);
		intent.putExtra("flag", R.id.my_top);
		intent.putExtra("user_id", userId);
		AppUtils.startActivity(fragment.getActivity(), intent);
	}
}
