/*
 * Hosts a payment web page in a WebViewExpert and turns its outcome into a broadcast inside the
 * app's own package: "2" for success, "1" for every other ending. onCreate reads url, title,
 * request method and form argument from the intent that newGetIntent, newPostIntent or open built.
 * It then either loads the page at once or, when DrararaPay.isCheckToken() is on, runs
 * PayStatusChecker on a background thread and, only if the check passes, writes two token cookies
 * before loading on the UI thread. The WebViewClient watches each navigation and ends the flow on
 * a result URL. It hands app-launch and WeChat URLs to startClientPay. Lifecycle, permission and
 * activity results are forwarded to WebViewHelper, which initPayHelper must create before finish
 * or any of those callbacks runs.
 */
package net.drarara.pay.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.business.PayStatusChecker;
import net.drarara.pay.lib.R;
import net.drarara.pay.utils.AsyncUtils;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.view.NumberKeyboardView;

/**
 * weixinPaying starts false and is set only when a WeChat pay URL is handed off; it makes the next
 * onResume report "1". requestMethod starts as "get" and is kept unless the intent carries a
 * non-empty request_method.
 */
public class WebViewActivity extends Activity {

    /** 定義TAG */
    static final String TAG = WebViewActivity.class.getSimpleName();
    /** 發送廣播用於調用者監聽異步支付結果, Action */
    public static String RESULT_ACTION = "new.drarara.broadcast.action.wappay.result";
    /** 發送廣播用於調用者監聽異步支付結果, Key */
    public static String RESULT_DATA_KEY = "new.drarara.broadcast.data.wappay.result";

    /** 微信支付 */
    boolean weixinPaying;

    /**
     * 头部返回
     */
    private ImageView backImage;

    /**
     * 头部菜单图标
     */
    ImageView menuImage;

    /**
     * 头部菜单文本
     */
    TextView menuText;

    /**
     * 头部菜单
     */
    FrameLayout menuLayout;

    /**
     * 标题
     */
    TextView titleView;

    /**
     * 进度条
     */
    ProgressBar progressBar;

    /**
     * webView
     */
    WebViewExpert webView;

    /**
     * 自定义键盘
     */
    private NumberKeyboardView keyboardView;

    /**
     * webview请求方法，get  请求
     */
    String requestMethod = "get";
    /**
     * 请求参数，表单提交
     */
    String requestArg = "";


    /**
     * 辅助类
     */
    private WebViewHelper payHelper;

    /**
     * Must run after setContentView, because every view here comes from findViewById on the
     * inflated layout; initPayHelper depends on the webView and keyboardView fields set here.
     */
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        menuImage = (ImageView) findViewById(R.id.iv_menu);
        menuText = (TextView) findViewById(R.id.tv_menu);
        menuLayout = (FrameLayout) findViewById(R.id.fl_menu);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView = (WebViewExpert) findViewById(R.id.webViewExpert);
        // The marker is appended to the default agent rather than replacing it, so the User-Agent
        // header the page's requests send keeps the stock WebView text plus this suffix.
        String oldua = webView.getSettings().getUserAgentString();
        String newua = oldua + " NCPPay/v1.11";
        LogUtil.d(TAG, "写入ua：" + newua);
        webView.getSettings().setUserAgentString(newua);

        keyboardView = (NumberKeyboardView) findViewById(R.id.numberKeyboardView);
        //头部返回监听
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("xq_drarara_pay", TAG + ",点击支付SDK WebView页面返回按钮");
                // The header back arrow always reports "1", meaning not paid, before the screen
                // closes.
                sendPayResult("1");
                finish();
            }
        });

// 以下是支付相关检查
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 收到服务器证书错误的回调,取消加载
             *
             * @param view    WebView
             * @param handler SslErrorHandler
             * @param error   SslError
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page does not appear instead of
                // loading over the failed connection.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled;
                try {
                    handled = true;
                    if (url.startsWith("newcapecpay")) {
                        LogUtil.d("xq_drarara_pay", TAG + ",WapPayResult url:" + url);
                        // 成功
                        if ("true".equals(Uri.parse(url).getQueryParameter("result"))) {
                            sendPayResult("2");

                        } else {
                            // 失败
                            sendPayResult("1");
                        }
                        //隐藏页面
                        view.setVisibility(View.INVISIBLE);
                        // Returning false lets the WebView go on to the result URL itself; the
                        // view was just hidden, so nothing of it shows.
                        handled = false;
                    } else if (url.contains("platformapi/startApp")) {
                        // handled stays true here, so the WebView does not try to load the
                        // app-launch URL itself.
                        startClientPay(url);
                    } else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startApp")) {
                        startClientPay(url);
                    } else if (url.startsWith("weixin://wap/pay?")) {
                        // 微信支付
                        weixinPaying = true;
                        // The flag is set before launching, so that returning from WeChat triggers
                        // the onResume report.
                        startClientPay(url);
                    } else {
                        LogUtil.d("xq_drarara_pay", TAG + ",HandleUrlCall ==true");
                        // Ordinary page links get the base WebViewClient behaviour and load in
                        // place.
                        handled = super.shouldOverrideUrlLoading(view, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If anything above throws, for example while parsing the result URL, the
                    // decision falls back to the base class.
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
                return handled;
            }
        });

        webView.setWebChromeClient(new WebChromeClientExpert(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar stays visible while loading and is hidden once progress reaches 100.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }


    /**
     * 启动支付客户端.
     *
     * @param url 地址
     */
    final void startClientPay(String url) {
        // With URI_INTENT_SCHEME, an "intent:" URL becomes the intent it describes and a plain
        // scheme URL becomes a view intent for it. Adding BROWSABLE and clearing the component and
        // selector means only activities that accept browsable links can receive it, never a
        // specific class named inside the URL. If no app can handle it or the URL cannot be
        // parsed, the exception is printed and the page stays as it is.
        LogUtil.d(TAG, "startClientPay: ");
        try {
            //如果想要跳转第三方应用，如果上述代码的scheme协议有开头intent:，则执行下述解析过程
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化辅助类
     */
    private void initPayHelper() {
        // The title listener is empty, so title updates reported by the helper change nothing
        // here. The helper is still handed titleView directly.
        payHelper = new WebViewHelper(this, webView, titleView, keyboardView, new WebViewHelper.TitleListener() {
            @Override
            public void onReceivedTitle(String title, String subTitle, int chronometer, int progress) {

            }
        });
    }

    /**
     * 创建get方式加载的intent
     *
     * @param context 上下文
     * @param url     网址
     * @return intent
     */
    public static Intent newGetIntent(Context context, String url) {
        // The title is empty, so the header stays blank until something sets it; onCreate loads
        // this URL with loadUrl.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        intent.putExtra("request_method", "get");
        return intent;
    }

    /**
     * 创建以post表单提交的webview
     *
     * @param context context
     * @param url     url
     * @param arg     参数
     * @return intent
     */
    public static Intent newPostIntent(Context context, String url, String arg) {
        // The form argument is sent as the POST body through postUrl, encoded with the platform
        // default charset by getBytes().
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        intent.putExtra("request_method", "post");
        intent.putExtra("request_arg", arg);
        return intent;
    }

    /**
     * No request_method is set, so onCreate keeps the default "get". The caller's onActivityResult
     * receives requestCode when this screen closes.
     */
    public static void open(Activity context, String title, String url, int requestCode) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The same as the other open, but fire-and-forget, with no result delivered back.
     */
    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 发送支付结果.
     *
     * @param resultCode 值
     */
    public void sendPayResult(String resultCode) {
        LogUtil.d("xq_drarara_pay", TAG + ",WapPay支付结果回调");
        // The broadcast uses RESULT_ACTION and RESULT_DATA_KEY, so callers register a receiver for
        // that action. setPackage keeps delivery inside the app's own package. The method also
        // finishes the activity.
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA_KEY, resultCode);
        intent.setAction(RESULT_ACTION);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    /**
     * 设置cookie.
     *
     * @param url          地址
     * @param cookieNamr   名称
     * @param cookieValule 参数
     * @param domain       领域
     */
    protected void setCookie(String url, String cookieNamr, String cookieValule, String domain) {
        // The cookie string is built by hand. For example, name a, value b and domain d give
        // "a=b;expires=<date one month ahead>;domain=d;path=/;HttpOnly". The English locale keeps
        // the day and month names in the form the expires attribute uses.
        String cookie = cookieNamr + "=" + cookieValule;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1); //月份加1
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy hh:mm:ss z", Locale.ENGLISH);
        String expires = ";expires=" + sdf.format(calendar.getTime());
        String result = cookie + expires + ";domain=" + domain + ";path=/;HttpOnly";
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are switched on before writing, so the cookie store accepts this one.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, result);
        LogUtil.d(TAG, "写入cookie：" + cookieNamr);
    }

    @Override
    public void finish() {
        // The helper is told before the activity actually finishes; payHelper must already exist,
        // because it is not null-checked.
        payHelper.onFinish();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        payHelper.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both the helper and the chrome client, unfiltered.
        webView.getWebChromeClientExpert().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The back key works in layers: it first hides the number keyboard, then steps back
        // through the page history, and only on the first page reports "1" and closes.
        if (keyboardView != null && keyboardView.isShown()) {
            keyboardView.setVisibility(View.GONE);
        } else if (webView.canGoBack()) {
            //返回上一页面
            webView.goBack();
        } else {
            sendPayResult("1");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xq_webview_activity_webview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initViews();
        initPayHelper();

        final String title = getIntent().getStringExtra("title");
        final String url = getIntent().getStringExtra("url");
        titleView.setText(title);
        LogUtil.d(TAG, "url:" + url);
        // An absent or empty extra keeps "get". Any method other than "get" or "post" leaves the
        // page unloaded.
        String requestMethodTemp = getIntent().getStringExtra("request_method");
        if (!TextUtils.isEmpty(requestMethodTemp)) {
            requestMethod = requestMethodTemp;
        }
        requestArg = getIntent().getStringExtra("request_arg");

        // The status check runs off the main thread. Only a passing check writes the cookies and
        // loads the page on the UI thread, and the return skips the fallback below.
        if (DrararaPay.isCheckToken()) {
            AsyncUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        PayStatusChecker checker = new PayStatusChecker(WebViewActivity.this);
                        if (checker.check("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String domain = PrefsUtil.getCookieDomain(WebViewActivity.this);
                                    // 设置cookie
                                    setCookie(url, "drarara_payment_user_token",
                                            PrefsUtil.getUserToken(WebViewActivity.this), domain);
                                    setCookie(url, "drarara_payment_user_token_sign",
                                            PrefsUtil.getUserTokenSign(WebViewActivity.this), domain);

                                    if ("get".equals(requestMethod)) {
                                        webView.loadUrl(url);
                                    } else if ("post".equals(requestMethod)) {
                                        webView.postUrl(url, requestArg.getBytes());
                                    }
                                }
                            });
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When the check fails or throws, no URL is loaded; the header only takes the
                    // WebView's current title, if it has one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView.getTitle() != null) {
                                titleView.setText(webView.getTitle());
                            }

                        }
                    });

                }
            });
        } else {
            if ("get".equals(requestMethod)) {
                webView.loadUrl(url);
            } else if ("post".equals(requestMethod)) {
                webView.postUrl(url, requestArg.getBytes());
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Teardown errors from the helper are swallowed, so super.onDestroy still runs.
            payHelper.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        payHelper.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        payHelper.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        payHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("微信H5支付 == " + weixinPaying);
        // After a WeChat hand-off, coming back to this screen reports "1" and closes it.
        if (weixinPaying) {
            sendPayResult("1");
        }
        payHelper.onResume();
    }


}
