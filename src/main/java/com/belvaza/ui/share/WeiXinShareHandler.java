/*
 * Shares to WeiXin: registers a WeiXin handler with its app ID and secret, without the circle flag
 * that the circle handler sets, and reports WeiXin as its type.
 */
package com.belvaza.ui.share;

import android.app.Activity;

import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.belvaza.ui.share.ShareService.ShareType;

public class WeiXinShareHandler extends BaseShareHandler {

	public WeiXinShareHandler(Activity activity) {
		super(activity);
	}

	@Override
	protected void configurePlatform() {
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(activity,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
	}

	@Override
	public ShareType getShareType() {
		return ShareType.WeiXin;
	}

}
