package net.drarara.pay;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WAP支付网页的 WebChromeClient：标题与加载进度
 */
final class WapPayWebChromeClient extends WebChromeClient {

	final WebViewWapPayActivity activity;

	WapPayWebChromeClient(WebViewWapPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * 浏览器标题变化
	 */
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		this.activity.titleView.setText(title);
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		this.activity.progressBar.setProgress(progress);
		if (progress == 100) {
			this.activity.progressBar.setVisibility(View.GONE);
		} else {
			this.activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, progress);
	}
}
