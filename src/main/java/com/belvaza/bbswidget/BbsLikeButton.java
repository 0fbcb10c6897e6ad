/*
 * A like toggle drawn as a text view whose left icon reflects whether the current user has liked
 * the post and whose text is the formatted like total. setBbsInfo must be called before a click,
 * since toggleLike reads the bound post's like state to pick the action. Each accepted click sends
 * one like or unlike request through the remote accessor, and while the requesting flag is true
 * further clicks are ignored.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LikeBbsReqData;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.CountFormatter;

public class BbsLikeButton extends TextView {
	public static interface LikeActionListener {
		void onLike();
		void onUnlike();
	}

	LikeActionListener listener;
	boolean requesting;
	BbsInfoResult bbsInfo;
	private int unlikedIcon = R.drawable.bbs_priase_unoper;
	private int likedIcon = R.drawable.bbs_priase_oper;

	public BbsLikeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new LikeClickListener(this));
		setCompoundDrawablesWithIntrinsicBounds(unlikedIcon, 0, 0, 0);
	}

	/**
	 * Builds a liker entry from the logged-in user's custom avatar, icon path and id, taken from
	 * the LoginUserResult bean.
	 */
	final LikeListItem buildLikeItem() {
		LoginUserResult currentUser = currentUser();
		LikeListItem item = new LikeListItem();
		item.setCustomAvatar(currentUser.getCustomAvatar());
		item.setIcon(currentUser.getCustomPicPath());
		item.setUserId(currentUser.getId());
		return item;
	}

	final LoginUserResult currentUser() {
		return BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
	}

	public void toggleLike() {
		if (requesting) {
			return;
		}
		// Set before the request is sent, so a second tap while it is in flight returns at the
		// check above.
		requesting = true;
		// A post already liked sends -1 (unlike), otherwise 1 (like); the same value goes to the
		// callback so it knows which direction completed.
		int action = bbsInfo.getLikeList().getIsLike() ? -1 : 1;
		LikeBbsReqData data = new LikeBbsReqData();
		data.setShareId(bbsInfo.getId());
		data.setAction(action);
		RemoteAccessor remote = BeanFactoryHelper.getBeanFactory().getBean(
				RemoteAccessor.class);
		remote.request(data.getRequestMethod(), null, data.toJsonString(),
				new LikeBbsCallback(this, action));
	}

	public void setLikeListener(LikeActionListener listener) {
		this.listener = listener;
	}

	public void setBbsInfo(BbsInfoResult bbsInfo) {
		this.bbsInfo = bbsInfo;
		if (this.bbsInfo.getLikeList().getIsLike()) {
			setCompoundDrawablesWithIntrinsicBounds(likedIcon, 0, 0, 0);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(unlikedIcon, 0, 0, 0);
		}
		// The like total is boxed to a Long before formatting.
		setText(CountFormatter.format(Long.valueOf(this.bbsInfo.getLikeList()
				.getTotalCount())));
	}
}
