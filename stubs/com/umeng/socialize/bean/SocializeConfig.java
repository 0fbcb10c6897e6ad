// Stand-in for the Umeng social SDK's service configuration (toast switch and SSO handlers).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public void closeToast() {
    }

    public void setSsoHandler(UMSsoHandler handler) {
    }

    /**
     * The handler waiting for this activity result. The stand-in starts no sign-in activity, so
     * no result belongs to a handler.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
