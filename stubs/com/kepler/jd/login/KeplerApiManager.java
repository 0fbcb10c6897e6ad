// Stand-in for the JD Kepler SDK's entry point. Kepler authorises the app against JD's servers,
// which are not reachable from here: init reports failure and pages open nothing.
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.AsyncInitListener;

public class KeplerApiManager {

    private static final WebViewService webViewService = new WebViewService();

    public static void asyncInitSdk(Context context, String appKey, String appSecret,
                                    AsyncInitListener listener) {
        webViewService.context = context.getApplicationContext();
        listener.onFailure();
    }

    public static WebViewService getWebViewService() {
        return webViewService;
    }

    /** The page service of an initialised SDK. */
    public static class WebViewService {

        Context context;

        public Context getApplicatonContext() {
            return context;
        }

        /** Opens a JD page (a URL or a JSON page description); unauthorised, it opens nothing. */
        public void openWebViewPage(String page) {
        }
    }
}
