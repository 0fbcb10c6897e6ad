/*
 * Steers navigation in WebViewActivity's WebView. A URL starting with the fixed callback prefix
 * makes the activity report an empty result. Other URLs are offered to CMBKeyboardFunc, which may
 * claim them; unclaimed URLs get the default handling. Any SSL error cancels the load.
 */
package net.drarara.pay;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

public final class PayWebViewClient extends WebViewClient {

	final WebViewActivity activity;

	public PayWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载完毕
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	/**
	 * 加载开始
	 */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书无效时不继续加载
		handler.cancel();
	}

	/**
	 * 重写跳转地址
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d("xq_drarara_pay", activity.className + ",shouldOverrideUrlLoading url:" + url);
		boolean result = false;
		CMBKeyboardFunc cmbKeyboard = new CMBKeyboardFunc(activity);
		// 银行接口返回结果url
		if (url.startsWith("http://newcapecpay/cmbpay")) {
			Log.d("xq_drarara_pay", activity.className + ",cmbResult url:" + url);
			activity.notifyPayResult("");
			// result is still false here, so the WebView goes on loading this URL after
			// notifyPayResult has run.
			return result;
		}
		// 密码键盘
		if (!cmbKeyboard.HandleUrlCall(activity.webView, url)) {
			Log.d("xq_drarara_pay", activity.className + ",HandleUrlCall ==false");
			// When the keyboard helper does not claim the URL, the default return value decides,
			// letting the WebView load it.
			return super.shouldOverrideUrlLoading(view, url);
		} else {
			Log.d("xq_drarara_pay", activity.className + ",HandleUrlCall ==true");
			return true;
		}
	}
}
