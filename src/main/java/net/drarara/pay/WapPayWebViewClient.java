package net.drarara.pay;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WAP支付网页的 WebViewClient：页面内跳转留在本窗口
 */
final class WapPayWebViewClient extends WebViewClient {

	final WebViewWapPayActivity activity;

	WapPayWebViewClient(WebViewWapPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书无效时不继续加载
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d("xq_drarara_pay", activity.tag + ",shouldOverrideUrlLoading url:" + url);
		view.loadUrl(url);
		return true;
	}
}
