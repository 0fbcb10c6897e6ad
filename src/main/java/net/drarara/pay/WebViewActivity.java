/*
 * Shows a payment web page in a WebView and reports its result back by broadcast. onCreate
 * inflates the xq_web_view layout, turns on JavaScript, DOM storage and cookies, points the
 * database path under the app's files directory and loads the URL passed under
 * CMBPay.NCPPayIntentExtraCMBURL. PayWebViewClient and PayWebChromeClient are installed unless a
 * subclass has set webViewClient or webChromeClient before onCreate. notifyPayResult is the path
 * that sends a result, and the back key walks the page history before leaving.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import net.drarara.pay.paymethod.CMBPay;
import net.drarara.pay.util.ResourceHelper;

/**
 * 网页支付Activity
 */
public class WebViewActivity extends Activity {

	/**
	 * 每个页面有自己的className
	 */
	final String className = getClass().getSimpleName();

	/**
	 * Appended to getFilesDir() to form the directory given to the WebView as both database and
	 * app cache path.
	 */
	private String cachePath = File.separator + "newcapecpay"
			+ File.separator + "webcache";

	ProgressBar progressBar;

	protected WebViewClient webViewClient;

	protected WebChromeClient webChromeClient;

	protected WebView webView;

	private ImageView closeButton;

	TextView titleView;

	/**
	 * 一网支付结果回调，广播结果后关闭页面
	 */
	public final void notifyPayResult(String msg) {
		// Final so subclasses cannot change how the result leaves the page; msg is broadcast
		// unchanged under CMBPay's action and extra name before finish closes the activity.
		Log.d("xq_drarara_pay", className + ",一网支付结果回调");
		Intent intent = new Intent();
		intent.putExtra(CMBPay.ReceiverExtraName, msg);
		intent.setAction(CMBPay.ReceiverActionName);
		sendBroadcast(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.d("xq_drarara_pay", className + ",进入支付webViewActivity--->onCreate");

		setContentView(ResourceHelper.getLayoutId(this.getApplicationContext(),
				"xq_web_view"));
		webView = (WebView) findViewById(ResourceHelper.getViewId(
				this.getApplicationContext(), ""));
		progressBar = (ProgressBar) findViewById(ResourceHelper.getViewId(
				this.getApplicationContext(), ""));
		closeButton = (ImageView) findViewById(ResourceHelper.getViewId(
				this.getApplicationContext(), ""));
		titleView = (TextView) findViewById(ResourceHelper.getViewId(
				this.getApplicationContext(), ""));
		closeButton.setOnClickListener(new WebViewCloseListener(this));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WebSettings webSettings = webView.getSettings();
		webSettings.setAppCacheEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

		// 设置 Application Caches 缓存目录
		String database = this.getFilesDir().getAbsolutePath() + cachePath;
		webSettings.setDatabasePath(database);
		webSettings.setAppCachePath(database);
		webSettings.setAllowFileAccess(false);

		// 支持js
		webSettings.setJavaScriptEnabled(true);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		// 扩大比例的缩放
		webSettings.setUseWideViewPort(true);
		// 自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		// 设置是否保存表单数据
		webSettings.setSaveFormData(true);
		// 自动加载图片
		webSettings.setLoadsImagesAutomatically(true);

		// 设置是否可以保存密码
		webSettings.setSavePassword(true);

		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 中等像素密度
		webSettings.setSupportZoom(true); // 支持缩放

		// 启用cookies
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		// A client preset by a subclass is used as is; otherwise a new PayWebViewClient tied to
		// this activity is installed.
		if (webViewClient == null) {
			webView.setWebViewClient(new PayWebViewClient(this));
		} else {
			webView.setWebViewClient(webViewClient);
		}
		// Unlike the view client, a default chrome client is stored back into the field.
		if (webChromeClient == null) {
			webChromeClient = new PayWebChromeClient(
					this);
		}
		webView.setWebChromeClient(webChromeClient);

		String url = getIntent().getStringExtra(
				CMBPay.NCPPayIntentExtraCMBURL);
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		// Back steps through the WebView history while there is a page to return to; at the first
		// page, or for any other key, the default Activity handling runs and no result is
		// broadcast.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			isHandled = true;
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}
}
