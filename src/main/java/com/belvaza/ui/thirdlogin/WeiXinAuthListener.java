/*
 * Handles the result of a WeiXin OAuth request made for a ThirdLoginActivity. A non-empty uid from
 * the Bundle triggers a user-info request on the activity's socialService, answered by a
 * WeiXinInfoListener, while an error forwards the exception message to the stored callback. No
 * loginListener is notified here.
 */
package com.belvaza.ui.thirdlogin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 微信授权
 */
class WeiXinAuthListener implements SocializeListeners.UMAuthListener {

    final ThirdLoginActivity loginActivity;
    final Activity activity;
    final ThirdLoginActivity.ThirdLoginCallback callback;

    WeiXinAuthListener(ThirdLoginActivity loginActivity, Activity activity, ThirdLoginActivity.ThirdLoginCallback callback) {
        this.loginActivity = loginActivity;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        String uid = value.getString("uid");
        // A missing or empty uid ends the flow here, with neither success nor failure reported.
        if (!TextUtils.isEmpty(uid)) {
            loginActivity.socialService.getPlatformInfo(activity, loginActivity.loginType.getThirdLoginType(), new WeiXinInfoListener(this,uid));
        }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        if (callback != null)
            callback.onFailure(e.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
