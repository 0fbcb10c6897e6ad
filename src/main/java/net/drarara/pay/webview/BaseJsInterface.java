/*
 * Shared base for JavaScript-bridge objects: it keeps the host Activity and WebView, and
 * executeJsMethod calls a named page function with one quoted string argument. Lifecycle and
 * result hooks are empty defaults that subclasses override as needed.
 */
package net.drarara.pay.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public abstract class BaseJsInterface implements JsMethodInterface {
	protected final String TAG = getClass().getSimpleName();
	WebView mWebView;
	private Activity mActivity;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public BaseJsInterface(Activity act, WebView webview) {
		this.mActivity = act;
		this.mWebView = webview;
	}

	/**
	 * The WebView check runs on the caller's thread, but loadUrl is posted to the main looper
	 * because JavascriptInterface methods run off the UI thread. Example: jsMethod "cb",
	 * parameters "it's" loads javascript:cb('it\'s').
	 */
	protected void executeJsMethod(final String jsMethod,
			final String parameters) {
		if (mWebView == null) {
			throw new IllegalStateException("没有设置webview对象，无法执行js方法");
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(String.format("javascript:%s('%s')", jsMethod,
						escapeJsString(parameters)));
			}
		});
	}

	/**
	 * 转义参数，使其可安全放入单引号包裹的js字符串中
	 */
	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are escaped first so the backslashes added for quotes and line breaks are
		// not doubled again; a null value stays null and String.format prints it as null.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public void finish() {

	}

	public Activity getActivity() {
		return mActivity;
	}

	public WebView getWebView() {
		return mWebView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	protected void log(String string) {
		LogUtil.d(TAG, string);
	}

}
