package com.beldatix.common.ui;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.web.DefaultWebChromeClient;
import com.belvaza.ui.common.AppBaseActivity;

/**
 * 带标题栏的WebView页面：标题、设置图片/文字及设置区域沿用AppBaseActivity的head，
 * 内容为一个WebView。子类通过doLoadUrl提供页面地址并负责加载。
 */
public abstract class WebViewActivity extends AppBaseActivity {

	/** 页面WebView */
	protected WebView webview;
	/** 最后加载的地址 */
	protected String lastUrl;
	protected WebChromeClient mWebChromeClient;
	/** 子类在onCreate前设置的WebViewClient，为空时使用默认的 */
	private WebViewClient webViewClient;

	/**
	 * 返回要加载的页面地址
	 */
	protected abstract String doLoadUrl();

	@Override
	protected int setContentViewId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void onCreate() {
		webview = getViewById(R.id.webview);
		DefaultWebChromeClient chromeClient = new DefaultWebChromeClient();
		chromeClient.setActivityContext(this);
		mWebChromeClient = chromeClient;
		webview.setWebChromeClient(mWebChromeClient);
		if (webViewClient == null) {
			webViewClient = new PageWebViewClient();
		}
		webview.setWebViewClient(webViewClient);
	}

	/**
	 * 替换默认的WebViewClient，替换后onPageStarted1/onPageFinished1不再回调
	 */
	protected void setWebViewClient(WebViewClient client) {
		webViewClient = client;
		if (webview != null && client != null) {
			webview.setWebViewClient(client);
		}
	}

	/**
	 * 页面开始加载
	 */
	protected void onPageStarted1(WebView webView, String url, Bitmap favicon) {
	}

	/**
	 * 页面加载完成
	 */
	protected void onPageFinished1(WebView webView, String url) {
	}

	private class PageWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			onPageStarted1(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			onPageFinished1(view, url);
		}
	}
}
