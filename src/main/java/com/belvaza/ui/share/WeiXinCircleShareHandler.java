/*
 * Shares to the WeiXin circle: registers a WeiXin handler with circle posting switched on and
 * reports WeiXinCircle, so the base class builds CircleShareContent and posts to WEIXIN_CIRCLE.
 */
package com.belvaza.ui.share;

import android.app.Activity;

import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.belvaza.ui.share.ShareService.ShareType;

public class WeiXinCircleShareHandler extends BaseShareHandler {

    public WeiXinCircleShareHandler(Activity activity) {
        super(activity);
    }

    @Override
    protected void configurePlatform() {
        // 添加微信朋友圈平台
        UMWXHandler wxCircleHandler = new UMWXHandler(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // Set before addToSocialSDK, so the handler is registered with circle posting already
        // switched on.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    @Override
    public ShareType getShareType() {
        return ShareType.WeiXinCircle;
    }

}
