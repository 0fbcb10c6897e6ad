/*
 * Shares to QQ: registers a QQ single-sign-on handler with the SDK and reports QQ as its type,
 * which picks QQ content and media in the base class.
 */
package com.belvaza.ui.share;

import android.app.Activity;

import com.umeng.socialize.sso.UMQQSsoHandler;
import com.belvaza.ui.share.ShareService.ShareType;

public class QQShareHandler extends BaseShareHandler {

	public QQShareHandler(Activity activity) {
		super(activity);
	}

	@Override
	protected void configurePlatform() {
		 // 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		// Runs each time the base getSocialService runs, first from the base constructor.
		qqSsoHandler.addToSocialSDK();
	}

	@Override
	public ShareType getShareType() {
		return ShareType.QQ;
	}

}
