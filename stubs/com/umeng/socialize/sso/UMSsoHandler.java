// Stand-in for the Umeng social SDK's single-sign-on handler base. No platform client is
// installed, so registering does nothing and no sign-in result arrives.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
