/*
 * Applies a notification switch to the logged-in user once the server accepts the change, then
 * saves that user to preferences. The type code given at construction picks which flag receives
 * the enabled value.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class RemindSettingCallback extends TextTaskCallback {

	final RemindAppActivity	remindActivity;
	final int				type;
	final boolean			enabled;

	RemindSettingCallback(RemindAppActivity remindActivity, int type, boolean enabled) {
		this.remindActivity = remindActivity;
		this.type = type;
		this.enabled = enabled;
	}

	/**
	 * Types 0 to 5 are handled, and type 0 sets both the reply and comment notices. Any other
	 * value changes no flag but still saves the user.
	 */
	protected void applyNotice(DefaultResResult result) {
		if (type == 0) {// 回复评论提醒
			remindActivity.loginUser.setReplyNotice(enabled);
			remindActivity.loginUser.setCommentNotice(enabled);
		}
		else if (type == 1) {// 喜欢提醒
			remindActivity.loginUser.setLikeNotice(enabled);
		}
		else if (type == 2) {// 即时聊天提醒
			remindActivity.loginUser.setChatNotice(enabled);
		}
		else if (type == 3) {// 声音提醒
			remindActivity.loginUser.setSoundNotice(enabled);
		}
		else if (type == 4) {// 校园卡提醒
			remindActivity.loginUser.setCardNotice(enabled);
		}
		else if (type == 5) {// APP推送
			remindActivity.loginUser.setAppNotice(enabled);
		}
		remindActivity.getApplicationPreference().setUserInfo(remindActivity.loginUser);
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String data) {
		// A new DefaultResponseData is returned for every response, whatever data holds.
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object resObj) {
		applyNotice((DefaultResResult) resObj);
	}
}
