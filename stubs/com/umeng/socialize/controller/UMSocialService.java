// Stand-in for the Umeng social service. No platform client (QQ, WeChat, Weibo) is installed
// here, so every share and sign-in ends cancelled or failed; nothing is sent anywhere.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    /** Result code of a share or info request that no platform client answered. */
    private static final int CODE_NOT_INSTALLED = -1;

    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
    }

    public void postShare(Activity activity, SHARE_MEDIA platform, SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, CODE_NOT_INSTALLED, new SocializeEntity());
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMDataListener listener) {
        listener.onStart();
        listener.onComplete(CODE_NOT_INSTALLED, null);
    }
}
