/*
 * Portrait, untitled WebView screen for WAP payment. createIntent packs a URL, the method "post"
 * and a body into the extras. onCreate configures the WebView, installs WapPayWebViewClient and
 * WapPayWebChromeClient unless the protected fields already hold clients, and loads the page by
 * GET or POST. The result goes out as a broadcast limited to this app's package, sent by
 * sendResultBroadcast, which also finishes the screen. Back with page history steps back;
 * otherwise it sends "1", while the close button sends an empty string.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Context;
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

import net.drarara.pay.util.ResourceHelper;

import java.io.File;

/**
 * WAP支付网页窗口
 */
public class WebViewWapPayActivity extends Activity {

    final String tag = getClass().getSimpleName();

    private String cachePath = File.separator + "newcapecpay" + File.separator + "webcache";

    protected WebView webView;

    protected WebViewClient webViewClient;

    protected WebChromeClient webChromeClient;

    ProgressBar progressBar;

    private ImageView closeButton;

    TextView titleView;

    // 支付结果广播常量
    public static String resultAction = "new.drarara.broadcast.action.wappay.result";

    /**
     * Key under which the result string travels in the broadcast sent with resultAction; a
     * receiver needs both to read the value.
     */
    public static String resultExtra = "new.drarara.broadcast.data.wappay.result";

    /**
     * 创建以POST方式打开支付页面的意图
     *
     * @param context 环境
     * @param url     URL
     * @param data    数据
     * @return 意图
     */
    public static Intent createIntent(Context context, String url, String data) {
        Intent intent = new Intent(context, WebViewWapPayActivity.class);
        intent.putExtra("request_url", url);
        // Always "post". onCreate also accepts "get", but createIntent never produces it.
        intent.putExtra("request_method", "post");
        intent.putExtra("request_arg", data);
        return intent;
    }

    /**
     * 发送支付结果
     *
     * @param data 数据
     */
    public final void sendResultBroadcast(String data) {
        Log.d("xq_drarara_pay", this.tag + "");
        Intent intent = new Intent();
        intent.putExtra(resultExtra, data);
        intent.setAction(resultAction);
        // Limiting the broadcast to this package keeps other apps' receivers from getting the
        // payment result.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Called for back when onKeyDown has not consumed it. The "1" marks this exit, unlike the
        // close button's empty string.
        this.sendResultBroadcast("1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 竖屏并取消标题栏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature must run before setContentView, or Android throws, so it comes
        // before the layout call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.d("xq_drarara_pay", this.tag + ",进入支付WebViewWapPayActivity--->onCreate");
        this.setContentView(ResourceHelper.getLayoutId(this.getApplicationContext(), "xq_web_view"));
        this.webView = (WebView) this.findViewById(ResourceHelper.getViewId(this.getApplicationContext(), ""));
        this.progressBar = (ProgressBar) this.findViewById(ResourceHelper.getViewId(this.getApplicationContext(), ""));
        this.closeButton = (ImageView) this.findViewById(ResourceHelper.getViewId(this.getApplicationContext(), ""));
        this.titleView = (TextView) this.findViewById(ResourceHelper.getViewId(this.getApplicationContext(), ""));
        this.closeButton.setOnClickListener(new WapPayCloseListener(this));
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // This local shadows the field. It holds the absolute path, filesDir plus the relative
        // field value, and is used for both the database and the app cache.
        String cachePath = this.getFilesDir().getAbsolutePath() + this.cachePath;
        webSettings.setDatabasePath(cachePath);
        webSettings.setAppCachePath(cachePath);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSavePassword(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // If webViewClient is already set, it is used. Otherwise a WapPayWebViewClient bound to
        // this activity is installed, and it is not stored back in the field.
        if (webViewClient == null) {
            webView.setWebViewClient(new WapPayWebViewClient(this));
        } else {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient == null) {
            // Unlike the client above, the default chrome client is kept in the field.
            webChromeClient = new WapPayWebChromeClient(this);
        }
        webView.setWebChromeClient(webChromeClient);
        Intent getIntent = this.getIntent();
        String requestURL = getIntent.getStringExtra("request_url");
        String requestMethod = getIntent.getStringExtra("request_method");
        String requestArg = getIntent.getStringExtra("request_arg");
        // Method strings match exactly and case-sensitively. Any other value, or a missing extra,
        // loads nothing.
        if ("get".equals(requestMethod)) {
            webView.loadUrl(requestURL);
        } else if ("post".equals(requestMethod)) {
            // getBytes() encodes the body with the platform default charset. requestArg must be
            // non-null for POST.
            webView.postUrl(requestURL, requestArg.getBytes());
        }
    }

    /**
     * 返回键：网页可后退时先后退
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first. At the first page the key falls through to the
        // default handling, which leads to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
