/*
 * Shares to Sina: installs a Sina single-sign-on handler on the service config and reports SinA,
 * which selects Sina content and media in the base class.
 */
package com.belvaza.ui.share;

import android.app.Activity;

import com.umeng.socialize.sso.SinaSsoHandler;
import com.belvaza.ui.share.ShareService.ShareType;

public class SinaShareHandler extends BaseShareHandler {

	public SinaShareHandler(Activity activity) {
		super(activity);
	}

	@Override
	protected void configurePlatform() {
		// 设置新浪SSO handler
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	@Override
	public ShareType getShareType() {
		return ShareType.SinA;
	}

}
