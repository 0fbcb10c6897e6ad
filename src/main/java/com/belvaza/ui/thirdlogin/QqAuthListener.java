/*
 * Handles the result of a QQ OAuth request made for a ThirdLoginActivity. On success it reads the
 * uid from the returned Bundle, asks the activity's socialService for that platform's user info
 * through a QqInfoListener, and tells the activity's loginListener. On error it reports the
 * exception message to both the stored callback and that listener, while start and cancel are
 * ignored.
 */
package com.belvaza.ui.thirdlogin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * QQ授权
 */
class QqAuthListener implements SocializeListeners.UMAuthListener {

    final ThirdLoginActivity loginActivity;
    final Activity activity;
    /**
     * Read by QqInfoListener, which delivers the parsed QQ user to it.
     */
    final ThirdLoginActivity.ThirdLoginCallback callback;

    QqAuthListener(ThirdLoginActivity loginActivity, Activity activity, ThirdLoginActivity.ThirdLoginCallback callback) {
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
        if (!TextUtils.isEmpty(uid)) {
            loginActivity.socialService.getPlatformInfo(activity, loginActivity.loginType.getThirdLoginType(), new QqInfoListener(this,uid));
            // loginListener gets only the uid, right after the info request is issued and before
            // any user info arrives.
            if (loginActivity.loginListener != null)
                loginActivity.loginListener.onSuccess(uid);
        }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        if (callback != null) {
            callback.onFailure(e.getMessage());
        }
        if (loginActivity.loginListener != null) {
            loginActivity.loginListener.onFailure(e.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
