/*
 * Handles the clicks of a board post list item on behalf of a screen: a like click sends a toggle
 * request through the shared RemoteAccessor, and the other clicks open detail screens with ids
 * packed into intent extras. The Context given at construction is used for every activity start
 * and for the like-update broadcast. Subclasses supply onLikeSucceeded and onLikeFailed. The
 * requesting flag keeps a second like request from starting until the flag is cleared.
 */
package com.belvaza.rest.entities.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.bbs.BbsLikerDetailActivity;
import com.belvaza.ui.activity.bbs.BbsNoteFloorDetailActivity;

public abstract class BbsLikeController implements BbsItemListener {

	/**
	 * Set true by onLikeClick just before sending, and while it is true further like clicks are
	 * ignored. This class never clears it, but it is package-visible, so code in the same package
	 * can.
	 */
	boolean requesting;
	private Context context;

	/**
	 * Action name that receivers must filter on to get the broadcast from sendLikeUpdateBroadcast.
	 * The updated post travels in the extras under praiseBundleKey.
	 */
	public static final String likePersonUpdateAction = "ACTION_UPDATE_LIKE_PERSON";
	public static final String praiseBundleKey = "BUNDLE_KEY_BBS_PRAISE";

	public BbsLikeController(Context context) {
		this.context = context;
	}

	/**
	 * 通知bbslist页面更新点赞
	 * 
	 * @param result
	 */
	void sendLikeUpdateBroadcast(BbsInfoResult result) {
		Intent intent = new Intent();
		intent.setAction(likePersonUpdateAction);
		Bundle bundle = new Bundle();
		// The whole post goes in as a Serializable, so receivers read it back with getSerializable
		// under the same key.
		bundle.putSerializable(praiseBundleKey, result);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/**
	 * 获取当前登录用户信息
	 * 
	 * @return
	 */
	final LoginUserResult getLoginUser() {
		return BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
	}

	/**
	 * 返回当前用户的LikeListItem
	 * 
	 * @return
	 */
	final LikeListItem createCurrentUserLikeItem() {
		// Reads the logged-in user from the bean factory on each call. The item carries only the
		// avatar, icon path and user id.
		LoginUserResult user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		LikeListItem likeListItem = new LikeListItem();
		likeListItem.setCustomAvatar(user.getCustomAvatar());
		likeListItem.setIcon(user.getCustomPicPath());
		likeListItem.setUserId(user.getId());
		return likeListItem;
	}

	protected abstract void onLikeSucceeded();

	/**
	 * 点击帖子的击点赞，给父类尽量少的处理。
	 * 
	 * @param item
	 */
	@Override
	public void onLikeClick(BbsInfoResult item) {
		if (!requesting) {
			requesting = true;
			// Toggles against the current state: a post already liked sends -1, otherwise 1.
			// getLikeList must not return null here. The same action value is also handed to
			// LikeCallback together with this controller and the item.
			final int action = item.getLikeList().getIsLike() ? -1 : 1;
			LikeBbsReqData reqData = new LikeBbsReqData();
			reqData.setShareId(item.getId());
			reqData.setAction(action);

			BeanFactoryHelper
					.getBeanFactory()
					.getBean(RemoteAccessor.class)
					.request(reqData.getRequestMethod(), null, reqData.toJsonString(),
							new LikeCallback(this, item, action));
		}
	}

	/**
	 * 点赞失败的处理。尽量给父类少的处理。
	 */
	protected abstract void onLikeFailed();

	/**
	 * bbslist点击列表项时传递信息
	 * 
	 * @param id
	 *            用户id
	 */
	@Override
	public void onBbsClick(long id) {
		Intent intent = new Intent(context, BbsHomePageActivity.class);
		// The flag extra carries a resource id value, and user_id carries the clicked user's id.
		intent.putExtra("flag", R.id.my_top);
		intent.putExtra("user_id", id);
		AppUtils.startActivity(context, intent);
	}

	@Override
	public void onReplyClick(long shareId, long replyId) {
		Intent intent = new Intent(context, BbsNoteFloorDetailActivity.class);
		Bundle bundle = new Bundle();
		// Both ids go into a Bundle under literal string keys, so the opened screen must read them
		// with the same text.
		bundle.putLong("BUNDLE_KEY_SHAREID", shareId);
		bundle.putLong("BUNDLE_KEY_REPLAYID", replyId);
		intent.putExtras(bundle);
		AppUtils.startActivity(context, intent);
	}

	@Override
	public void onReplyItemClick(long shareId, BbsReplayItemInfo item) {
	}

	/**
	 * 打开帖子的点赞人列表
	 * 
	 * @param shareId
	 *            帖子id
	 */
	@Override
	public void onDeleteBbs(long shareId) {
		// Opens BbsLikerDetailActivity for the given share id, passed under BUNDLE_KEY_SHAREID. No
		// deletion happens in this method.
		Intent intent = new Intent(context, BbsLikerDetailActivity.class);
		intent.putExtra("BUNDLE_KEY_SHAREID", shareId);
		AppUtils.startActivity(context, intent);
	}
}
