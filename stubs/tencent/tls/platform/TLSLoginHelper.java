// Stand-in for Tencent's TLS sign-in helper. The user signature comes from the app's own server, and
// the in-process IM service (com.tencent.TIMManager) takes it as it is, so there is nothing to set up.
package tencent.tls.platform;

import android.content.Context;

public class TLSLoginHelper {

    private static final TLSLoginHelper instance = new TLSLoginHelper();

    public static TLSLoginHelper getInstance() {
        return instance;
    }

    public TLSLoginHelper init(Context context, int sdkAppId, int accountType, String appVersion) {
        return this;
    }
}
