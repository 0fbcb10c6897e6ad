/*
 * Thin static wrapper over the Kepler SDK's KeplerApiManager. init starts the SDK asynchronously
 * with the app key and secret and reports to the listener. The open methods pass the SDK web view
 * service either a raw URI or a small JSON command. In that command, the "type" field picks the
 * page kind and one other field carries the SKU, ad id or URL.
 */
package com.belvaza.jdkpl;

import android.content.Context;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;

import org.json.JSONException;
import org.json.JSONObject;

public class KeplerHelper {

    private static final String APP_KEY = "YOUR_KEPLER_APP_KEY";
    private static final String APP_SECRET = "YOUR_KEPLER_APP_SECRET";
    /**
     * Codes sent in the "type" field; openSkuPage, openAd, openAdAlt and openUrl each use one of
     * them.
     */
    private static final String TYPE_SKU = "1";
    private static final String TYPE_AD = "2";
    private static final String TYPE_AD_ALT = "3";
    private static final String TYPE_URL = "4";

    public static void init(Context context, AsyncInitListener initListener) {
        KeplerApiManager.asyncInitSdk(context, APP_KEY, APP_SECRET,
                initListener);
    }

    public static void openPage(String uri) {
        // The URI goes to the web view service as it is, without the JSON wrapper that the other
        // open methods build.
        KeplerApiManager.getWebViewService().openWebViewPage(uri);
    }

    /**
     * 打开京东商品容器
     */
    public static void openSkuPage(String sku) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", TYPE_SKU);
            obj.put("sku", sku);
            // For example, sku "123" gives a JSON object with type "1" and sku "123", both as
            // strings.
            KeplerApiManager.getWebViewService().openWebViewPage(obj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开京东广告容器
     */
    public static void openAd(String adId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", TYPE_AD);
            // A null or empty adId leaves the adId key out, so only the type is sent.
            if (!TextUtils.isEmpty(adId)) {
                obj.put("adId", adId);
            }
            KeplerApiManager.getWebViewService().openWebViewPage(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * （自定义）打开京东广告容器
     */
    public static void openAdAlt(String adId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", TYPE_AD_ALT);
            if (!TextUtils.isEmpty(adId)) {
                obj.put("adId", adId);
            }
            KeplerApiManager.getWebViewService().openWebViewPage(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开京东URL页面
     */
    public static void openUrl(String urlString) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", TYPE_URL);
            obj.put("url", urlString);
            KeplerApiManager.getWebViewService().openWebViewPage(obj.toString());
        } catch (JSONException e) {
            // As in the other open methods, a JSONException is only printed, and no page is
            // opened.
            e.printStackTrace();
        }
    }
}
