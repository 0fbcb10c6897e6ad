/*
 * Base for objects exposed to a WebView's JavaScript. It holds the owning Activity and WebView and
 * calls back into the page by posting a javascript: URL on the main thread. The lifecycle and
 * result hooks do nothing unless a subclass overrides them.
 */
package com.belvaza.web.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.android.volley.VolleyLog;
import com.belvaza.utils.LogUtils2;

public abstract class BaseJsInterface implements JsMethodInterface {

    public BaseJsInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    WebView webView;
    private Activity activity;

    private Handler handler = new Handler(Looper.getMainLooper());

    // 打印log
    protected void log(String text) {
        LogUtils2.log(VolleyLog.TAG, text);
    }

    /**
     * 执行 js 方法
     *
     * @param methodName javascript 方法名
     * @param params     通过此参数传给javascript
     */
    protected void executeJsMethod(final String methodName, final String params) {
        if (webView == null) {
            throw new IllegalStateException("没有设置webview对象，无法执行js方法");
        }
        // loadUrl must run on the main looper, and @JavascriptInterface methods run on a WebView
        // background thread, so the call is posted instead of run directly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // For methodName cb and params {"a":1}, the page runs cb('{"a":1}'). A null params
                // prints as null, giving cb('null').
                webView.loadUrl(String.format("javascript:%s('%s')", methodName, escapeJsString(params)));
            }
        });
    }

    // 转义参数，使其能安全地放入 js 单引号字符串中
    private static String escapeJsString(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added later for quotes and line breaks
        // are not doubled again.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public Activity getActivity() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void finish() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
