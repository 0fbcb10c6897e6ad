/*
 * Shares to QZone: registers the QZone single-sign-on handler with an app ID and key, and reports
 * QQZone as its type, which selects QZone content and media in the base class.
 */
package com.belvaza.ui.share;

import android.app.Activity;

import com.umeng.socialize.sso.QZoneSsoHandler;
import com.belvaza.ui.share.ShareService.ShareType;

public class QZoneShareHandler extends BaseShareHandler {

	public QZoneShareHandler(Activity activity) {
		super(activity);
	}

	@Override
	protected void configurePlatform() {
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
	}

	@Override
	public ShareType getShareType() {
		return ShareType.QQZone;
	}

}
