/*
 * Builds login URLs for a web view: an authorization URL from the app key, redirect URL and a
 * state value is encoded whole, then set as the returnUrl of the login URL.
 */
package com.kepler.jd.sdk.config;

import android.content.Context;

import com.kepler.jd.login.KeplerApiManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginUrlUtils {
	public static Context getAppContext() {
        return KeplerApiManager.getWebViewService().getApplicatonContext();
    }

    /**
     * 拼接授权URL并整体进行URL编码，编码失败时返回空字符串
     * @param appKey
     * @param redirectUrl
     */
    public static String buildEncodedAuthUrl(String appKey, String redirectUrl) {
        String authUrl = UrlConfig.passportConfirmUrl + "?client_id="
                + appKey + "&redirect_uri=" + redirectUrl
                + "&state=" + AuthState.generate()
                + "&view=wap";
        try {
            // Encoding the whole URL keeps its own ? and & (as %3F and %26) from splitting the
            // outer query.
            return URLEncoder.encode(authUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 拼接登录URL，returnUrl为编码后的授权URL；clientId参数未被使用
     * @param clientId
     * @param appKey
     * @param redirectUrl
     */
    public static String buildLoginUrl(String clientId, String appKey, String redirectUrl) {
        // If encoding fails, returnUrl is empty but the URL is still returned.
        return UrlConfig.empty + "clientId=" + appKey + "&&returnUrl="
                + buildEncodedAuthUrl(appKey, redirectUrl)
                + "&view=wap";
    }
}
