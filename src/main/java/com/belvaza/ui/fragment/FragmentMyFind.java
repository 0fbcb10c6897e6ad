/*
 * Hosts a WebView that shows a start page named in the fragment arguments. It adds back, forward,
 * refresh and open-elsewhere buttons and a menu area that page scripts can drive. initData runs
 * the setup in order: views, then arguments, then a session cookie and a user agent suffix, then
 * setupWebView, which registers the JavaScript bridges and loads the URL with server, user and
 * client parameters appended. PageViewClient sends every link the user follows out of this view
 * and keeps the progress bar and toolbar in step with loading. Activity results and pause, resume
 * and destroy are forwarded to the bridge objects, and a receiver for REFRESH_ACTION is registered
 * in initData.
 */
package com.belvaza.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.pulltorefresh.PtrClassicFrameLayout;
import com.umeng.socialize.net.utils.Base64;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.app.support.BaseApp;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.Compatibility;
import com.beldatix.common.utils.ObjectUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.web.DefaultWebChromeClient;
import com.beldatix.web.JsExecutable;
import com.beldatix.web.support.AuthenticateJsExecutor;
import com.beldatix.web.support.DefaultJsExecutor;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.LogUtils2;
import com.belvaza.utils.UiUtils;
import com.belvaza.utils.config.UrlConfig;
import com.belvaza.web.api.BLEJsExecutor;
import com.belvaza.web.api.CallbackJsExecutor;
import com.belvaza.web.api.CameraJsExecutor;
import com.belvaza.web.api.ChatJsExecutor;
import com.belvaza.web.api.CreditsJsExecutor;
import com.belvaza.web.api.Html5JsExecutor;
import com.belvaza.web.api.ImageViewJsExecutor;
import com.belvaza.web.api.JsMethodWebViewActivity;
import com.belvaza.web.api.LocaltionJsExecutor;
import com.belvaza.web.api.Menu1JsExecutor;
import com.belvaza.web.api.MenuJsExecutor;
import com.belvaza.web.api.NetworkStatusJsExecutor;
import com.belvaza.web.api.NfcJsExecutor;
import com.belvaza.web.api.PayWayJsExecutor;
import com.belvaza.web.api.PluginMsgPushJsExecutor;
import com.belvaza.web.api.ScanBarcodeJsExecutor;
import com.belvaza.web.api.SelectImage1JsExecutor;
import com.belvaza.web.api.SelectImageJsExecutor;
import com.belvaza.web.api.ShakeJsExecutor;
import com.belvaza.web.api.ShareJsExecutor;
import com.belvaza.web.api.TitleJsExecutor;
import com.belvaza.web.jsapi.EcardPayJsMethod;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;
import com.belvaza.web.jsapi.JsMethodInterface;

/**
 * 发现页面，内嵌WebView浏览器
 * <p>
 * 函数：onPageFinished 页面加载完成，onPageStarted 页面加载开始
 */
@SuppressLint("SetJavaScriptEnabled")
public class FragmentMyFind extends BaseFragment {

    /**
     * Read in initViews with getInt defaulting to 0. Only the value 1 hides the toolbar; any other
     * value, or no value at all, shows it.
     */
    public static final String ARG_HIDE_TOOLS = "arg_hide_tools"; // 是否隐藏浏览器的那几个按钮


    /**
     * 通知webview页面刷新的广播
     */
    public final static String REFRESH_ACTION = "ACTION_REFRESH_WEBVIEW";

    /**
     * 刷新webview
     */
    public static void refreshWebView() {
        // Sent through the application instance, so callers need no reference to a fragment. Only
        // instances whose initData has registered refreshReceiver get it.
        SystemApplication.getInstance().sendBroadcast(new Intent(REFRESH_ACTION));
    }

    /**
     * Format of the expires attribute built in setCookies. Locale.ENGLISH keeps day and month
     * names in English whatever the device language is.
     */
    protected static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "EEE MMM dd yyyy hh:mm:ss z", Locale.ENGLISH);

    /**
     * 发现Url
     */
    private String url;

    /**
     * The enabled state of back and forward is read from the WebView history in onPageFinished,
     * not when the buttons are clicked.
     */
    private ImageButton goBackButton;
    private ImageButton goForwardButton;
    /**
     * Hidden while a page loads and shown when it finishes, so it trades places with progressBar.
     */
    private ImageButton refreshButton;
    private ImageButton openOtherButton;

    private ProgressBar progressBar;

    private TextView titleView;
    private LinearLayout menuLayout;
    private ImageView menuIcon;
    private TextView menuText;

    private PtrClassicFrameLayout refreshFrame;

    /**
     * Registered on its own in registerJsExecutors and kept out of jsExecutables, so
     * onActivityResult does not forward results to it.
     */
    private AuthenticateJsExecutor authenticateExecutor;

    /**
     * Kept as fields because other methods call them directly: shake in onPause and onResume,
     * callback, BLE and payment in onDestroy, and both menus in onPageStartedHook. All are created
     * in registerJsExecutors, so those callbacks assume setupWebView has run.
     */
    private ShakeJsExecutor shakeExecutor;
    private CallbackJsExecutor callbackExecutor;
    private BLEJsExecutor bleExecutor;
    private MenuJsExecutor menuExecutor;
    private Menu1JsExecutor menu1Executor;
    private EcardPayJsMethod ecardPayMethod;

    /**
     * setWebViewClient and setWebChromeClient fill the two client fields, and setupWebView reads
     * them.
     */
    protected WebView webView;
    protected WebViewClient webViewClient;
    protected WebChromeClient webChromeClient;

    private LinearLayout toolbar;

    /**
     * 下载监听，不做任何处理
     */
    class EmptyDownloadListener implements DownloadListener {
        /**
         * Ignores every download request, so a link that starts a download opens nothing.
         */
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

        }
    }

    /**
     * 标题监听
     */
    class TitleChromeClient extends DefaultWebChromeClient {
        /**
         * Passes each non-empty page title to the hosting activity before the default handling.
         * Used only when no chrome client was supplied through setWebChromeClient.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            setActivityTitle(title);
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Filled by createJsExecutors inside registerJsExecutors and null until then, which is why
     * onActivityResult checks it.
     */
    private List<JsExecutable> jsExecutables;

    private boolean ignoreUrlFlag = false;
    private View.OnClickListener toolbarClickListener = new ToolbarClickListener();

    private List<JsMethodInterface> jsMethods = new ArrayList<JsMethodInterface>();

    /**
     * From the EXTRA_REMIND_MARK_KEY argument and may be null. onPageFinished sets pageFinished
     * only when it is non-empty.
     */
    private String remindMark;

    /**
     * Installed by setupWebView. It both takes over navigation and updates the toolbar and
     * progress bar around each load.
     */
    public class PageViewClient extends WebViewClient {

        /**
         * Returns true for every URL, so the WebView never navigates by itself. tel:, sms: and
         * mailto: open through ACTION_VIEW, any other scheme not starting with http goes to an
         * activity for the bare data URI, and http links open a new JsMethodWebViewActivity with
         * the URL in the webpath extra. If the fragment is detached, nothing opens. If starting
         * the activity throws, the exception is only printed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent;
            try {
                if (getActivity() != null) {
                    if (url.startsWith("tel:")
                            || url.startsWith("sms:")
                            || url.startsWith("mailto:")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else if (!url.startsWith("http")) {
                        intent = new Intent();
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        intent=new Intent(getActivity(), JsMethodWebViewActivity.class);
                        intent.putExtra("webpath",url);

                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return true;
        }

        /**
         * 该方法中处理一些共同业务：1.是否还能返回，前进。2.进度条。
         */
        @Override
        public void onPageFinished(WebView view, final String url) {
            // Latched once: it turns true the first time the URL read from the arguments finishes
            // while remindMark is set, and it is never reset here.
            if (!pageFinished) {
                if (ObjectUtils.isEqual(FragmentMyFind.this.url, url) && !TextUtils.isEmpty(remindMark)) {
                    pageFinished = true;
                }
            }
            // The reverse of onPageStarted: hide the progress bar, show refresh, and read back and
            // forward availability now that the history is updated.
            progressBar.setVisibility(View.GONE);

            refreshButton.setVisibility(View.VISIBLE);
            goBackButton.setEnabled(webView.canGoBack());
            goForwardButton.setEnabled(webView.canGoForward());

            // Subclasses can override the hook; the default only looks for the share flag.
            onPageFinishedHook(view, url);
        }

        /**
         * For a URL not starting with classbox, loads it here through loadUrlWithAuth. For a
         * classbox URL, starts a browsable ACTION_VIEW activity only when its refresh query
         * parameter passes UiUtils.isTrue; otherwise it does nothing.
         */
        class ClassboxUrlTask implements Runnable {
            private String url;

            public ClassboxUrlTask(String url) {
                this.url = url;
            }

            @Override
            public void run() {
                if (!url.startsWith("classbox")) {
                    loadUrlWithAuth(url);
                } else {
                    Uri uri = Uri.parse(url);
                    if (url.contains("refresh")
                            && UiUtils.isTrue(uri.getQueryParameter("refresh"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // onPageStartedHook hides both script-driven menus, so a menu set by the previous page
            // does not stay on the new one.
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            onPageStartedHook(view, url, favicon);
        }

    }


    /**
     * Shown instead of the WebView when setupWebView finds no network. The refresh button swaps
     * them back once the network is available.
     */
    LinearLayout noNetworkLayout;

    /**
     * 绑定工具栏的按钮事件
     *
     * @see #initViews()
     * @see #bindButtons()
     */
    class ToolbarClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // Dispatches by view id, so the one listener serves all four buttons bound in
            // bindButtons.
            switch (v.getId()) {
                case R.id.go_back:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                    break;
                case R.id.go_forward:
                    if (webView.canGoForward()) {
                        webView.goForward();
                    }
                    break;
                // Reloads even when offline; the overlay is just left as it is. The reload uses
                // the WebView's current URL through loadUrlWithAuth, so matching hosts get the
                // Authorization header again, but appendParams is not applied.
                case R.id.refresh:
                    if (AppUtils.isNetworkAvailable()) {
                        noNetworkLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                    loadUrlWithAuth(webView.getUrl());
                    break;
                case R.id.open_other:
                    openInBrowser();
                    break;
                default:
                    break;
            }
        }
    }

    private boolean pageFinished;


    /**
     * Builds the bridge objects that page scripts call; registerJsExecutors exposes each one under
     * its own binder name. The ones other methods call later are also stored in fields here.
     * TitleJsExecutor and both menu executors get views from initViews, so initViews must run
     * first.
     */
    protected List<JsExecutable> createJsExecutors(final WebView mContentWebView, final Context context) {
        List<JsExecutable> executables = new ArrayList<JsExecutable>();
        executables.add(new ShareJsExecutor(mContentWebView));
        executables.add(new CameraJsExecutor(mContentWebView));
        executables.add(new ChatJsExecutor(mContentWebView));
        executables.add(new CreditsJsExecutor(mContentWebView));
        executables.add(new PluginMsgPushJsExecutor(mContentWebView));
        executables.add(new LocaltionJsExecutor(mContentWebView));
        executables.add(new PayWayJsExecutor(mContentWebView));
        executables.add(new ScanBarcodeJsExecutor(mContentWebView));
        executables.add(new NfcJsExecutor(mContentWebView));
        executables.add(new ImageViewJsExecutor(mContentWebView));
        executables.add(new Html5JsExecutor(mContentWebView));
        executables.add(new NetworkStatusJsExecutor(mContentWebView));
        executables.add(new SelectImageJsExecutor(mContentWebView));
        executables.add(new SelectImage1JsExecutor(mContentWebView));
        executables.add(new TitleJsExecutor(mContentWebView, titleView));
        executables.add(new Html5JsExecutor(mContentWebView));
        callbackExecutor = new CallbackJsExecutor(mContentWebView);
        executables.add(callbackExecutor);
        shakeExecutor = new ShakeJsExecutor(mContentWebView);
        executables.add(shakeExecutor);
        // The BLE bridge is added only on API 19 (KITKAT) and above; below that bleExecutor stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bleExecutor = new BLEJsExecutor(mContentWebView, this.getContext());
            executables.add(bleExecutor);
        }
        menuExecutor = new MenuJsExecutor(mContentWebView, menuIcon, menuText, menuLayout);
        executables.add(menuExecutor);
        menu1Executor = new Menu1JsExecutor(mContentWebView, menuIcon, menuText, menuLayout);
        executables.add(menu1Executor);
        return executables;
    }

    /**
     * A null argument is ignored and the previous client is kept. It has effect only when called
     * before initData runs setupWebView.
     */
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        if (webChromeClient != null) {
            this.webChromeClient = webChromeClient;
        }
    }

    /**
     * Exceptions are printed and swallowed, so a finished load always completes. For example,
     * getQueryParameterNames throws on a non-hierarchical URL such as about:blank.
     */
    protected void onPageFinishedHook(WebView view, String url) {
        try {
            handleShareButton(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on registerJsExecutors having created both menu executors before the first page
     * starts.
     */
    protected void onPageStartedHook(WebView view, String url, Bitmap bitmap) {
        menuExecutor.hideMenu();
        menu1Executor.hideMenu();
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        if (webViewClient != null) {
            this.webViewClient = webViewClient;
        }
    }

    /**
     * txt must not be null, because toString is called on it.
     */
    public void setTitleText(CharSequence txt) {
        titleView.setText(txt.toString());
    }

    /**
     * Adds an Authorization header of the form Token token="<initRemoteAccessor value>" only when
     * isBaiduUrl accepts the host. Every other URL loads with an empty header map. Unlike
     * setupWebView, this does not apply appendParams.
     */
    public void loadUrlWithAuth(final String url) {
        Map<String, String> extraHeaders = new HashMap<String, String>(1);
        if (isBaiduUrl(url) && Compatibility.isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            extraHeaders.put("Authorization",
                    "Token token=\"" + BaseApp.initBeanFactory().initRemoteAccessor() + "\"");
        }
        webView.loadUrl(url, extraHeaders);
    }

    private boolean isBaiduUrl(String urlString) {
        String host = "";
        try {
            host = new URL(urlString).getHost();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return host.endsWith("baidu.com");
    }

    private void bindExecutorContext(JsExecutable jsExecutor,
                                     Activity activity) {
        jsExecutor.setContext(activity);
    }

    /**
     * 设置标题栏，当前页面title可能没有
     *
     * @param title
     */
    private void setActivityTitle(String title) {
        // Pages with no title leave the activity title unchanged. The cast requires the host
        // activity to be an AppBaseActivity.
        if (!TextUtils.isEmpty(title)) {
            AppBaseActivity activity = (AppBaseActivity) getActivity();
            if (activity != null) {
                activity.setTitle(title);
            }
        }
    }

    /**
     * 在URL后追加服务器、用户及客户端参数
     *
     * @param url
     * @return
     */
    private String appendParams(String url) {
        // Requires both beans and a stored server URL, because their getters are called directly.
        LoginUserResult loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        Uri uri = Uri.parse(preference.getServerUrl());
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("ip", uri.getHost());
        // Uri.getPort returns -1 when the server URL has no explicit port, so port=-1 is sent in
        // that case.
        maps.put("port", String.valueOf(uri.getPort()));
        maps.put("customerId", String.valueOf(loginUserResult.getCustomId()));
        maps.put("token", preference.getSession());
        maps.put("versioncode", AppUtils.getVersionName(getContext()));
        maps.put("systemType", "Android");
        maps.put("UAinfo", "campusapp");
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        // index only serves to put & between pairs and not before the first one.
        int index = 0;
        for (String key : maps.keySet()) {
            if (index > 0) {
                builder.append("&");
            }
            builder.append(key);
            builder.append("=");
            builder.append(maps.get(key));
            index++;
        }
        return builder.toString();
    }

    /**
     * 若URL中包含ncpsharebutton参数（可带title、sharelink、summary），就需要显示分享按钮
     *
     * @param url 当前url
     */
    private void handleShareButton(String url) {
        // Only the presence of ncpsharebutton matters, not its value. The parameter names and the
        // URI are handed to ShareClickListener, and the menu area shows a share icon with no text.
        Uri uri = Uri.parse(url);
        Set<String> names = uri.getQueryParameterNames();
        if (names.contains("ncpsharebutton")) {
            menuIcon.setImageResource(R.drawable.explorer_btn_share);
            menuText.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.setOnClickListener(new ShareClickListener(this, names, uri, url));
        }
    }


    /**
     * Registered with the activity in initData and also passed to IndexActivity.trackReceiver.
     */
    private BroadcastReceiver refreshReceiver = new WebViewRefreshReceiver(this);

    @Override
    protected int getLayoutId() {
        return R.layout.browser_find;
    }

    /**
     * Must run before readArguments and setupWebView, because it resolves every view the rest of
     * the class uses and binds the toolbar buttons.
     */
    private void initViews() {
        webView = ((WebView) findRootView(R.id.webview));
        goBackButton = ((ImageButton) findRootView(R.id.go_back));
        goForwardButton = (ImageButton) findRootView(R.id.go_forward);
        refreshButton = (ImageButton) findRootView(R.id.refresh);
        progressBar = (ProgressBar) findRootView(R.id.loading);
        openOtherButton = (ImageButton) findRootView(R.id.open_other);
        toolbar = ((LinearLayout) findRootView(R.id.profile_toolbar));
        noNetworkLayout = (LinearLayout) findRootView(R.id.showNoNetWork_layout);
        titleView = (TextView) findRootView(R.id.activity_head_text_title);
        titleView.setText("发现");
        menuLayout = (LinearLayout) findRootView(R.id.layout_menu);
        menuIcon = (ImageView) findRootView(R.id.iv_menu);
        menuText = (TextView) findRootView(R.id.tv_menu);

        refreshFrame = (PtrClassicFrameLayout) findRootView(R.id.store_house_ptr_frame);
        refreshFrame.f(false);
        refreshFrame.e(false);
        refreshFrame.a(new FindRefreshListener(this));

        // Requires the fragment to have arguments; readArguments and setupWebView read the same
        // bundle.
        int arg = getArguments().getInt(ARG_HIDE_TOOLS, 0);
        if (arg == 1) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        bindButtons();
    }

    /**
     * A missing or empty URL argument stops initData with IllegalArgumentException before the
     * WebView is configured.
     */
    private void readArguments() {
        String urlString = getArguments().getString("URL");
        if (StringUtils.isEmpty(urlString)) {
            throw new IllegalArgumentException("URL is required!");
        }
        url = urlString;
        remindMark = getArguments().getString("EXTRA_REMIND_MARK_KEY");
    }

    /**
     * Any custom clients must be set before this runs. JavaScript is enabled before any bridge is
     * added or any page is loaded.
     */
    private void setupWebView() {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.requestFocus();
        if (webViewClient == null) {
            webView.setWebViewClient(new PageViewClient());
        } else {
            webView.setWebViewClient(webViewClient);
        }

        webView.setWebViewClient(new PageViewClient());

        // A supplied chrome client is used as it is. Otherwise a TitleChromeClient bound to the
        // activity is created and stored in the field.
        if (webChromeClient == null) {
            TitleChromeClient mTitleChromeClient = new TitleChromeClient();
            mTitleChromeClient.setActivityContext(getActivity());
            webChromeClient = mTitleChromeClient;
            webView.setWebChromeClient(webChromeClient);
        } else {
            webView.setWebChromeClient(webChromeClient);
        }

        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Maps screen density to default zoom: low density gets CLOSE and high density gets FAR.
        // Medium and every other density, for example xhdpi, keep MEDIUM.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM;
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                density = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                density = WebSettings.ZoomDensity.FAR;
                break;
        }
        settings.setDefaultZoom(density);
        webView.setDownloadListener(new EmptyDownloadListener());


        // Bridges are registered before the first load, so scripts on the start page can reach
        // them.
        registerJsExecutors();

        String url = getArguments()
                .getString("URL");
        if (StringUtils.isEmpty(url)) {
            // 默认发现页地址
            url = UrlConfig.getFindUrl();
        }

        // When offline at startup, the overlay is shown and nothing loads. The refresh button's
        // handler later restores the WebView.
        if (!AppUtils.isNetworkAvailable()) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            // The start page gets appendParams but no Authorization header, unlike loads made
            // through loadUrlWithAuth.
            webView.loadUrl(appendParams(url));
        }

    }

    private void bindButtons() {
        goBackButton.setOnClickListener(toolbarClickListener);
        goForwardButton.setOnClickListener(toolbarClickListener);
        refreshButton.setOnClickListener(toolbarClickListener);
        openOtherButton.setOnClickListener(toolbarClickListener);
    }

    /**
     * The authenticate bridge and a DefaultJsExecutor are bound first and kept out of
     * jsExecutables. Each object from createJsExecutors is then bound and given the activity as
     * context in the same pass. The payment bridge is bound last, under getBindName.
     */
    private void registerJsExecutors() {
        authenticateExecutor = new AuthenticateJsExecutor(webView);
        webView.addJavascriptInterface(authenticateExecutor,
                authenticateExecutor.getBinderName());

        DefaultJsExecutor extra = new DefaultJsExecutor(webView);
        extra.setContext(getActivity());
        webView.addJavascriptInterface(extra, extra.getBinderName());

        authenticateExecutor.setContext(getActivity());
        jsExecutables = createJsExecutors(webView, getActivity());

        if (jsExecutables != null) {
            for (JsExecutable executor : jsExecutables) {
                webView.addJavascriptInterface(executor,
                        executor.getBinderName());
                bindExecutorContext(executor, getActivity());
            }
        }
        ecardPayMethod = new EcardPayJsMethod(getActivity(), webView);
        webView.addJavascriptInterface(ecardPayMethod, ecardPayMethod.getBindName());
    }

    /**
     * The order matters: views, then the URL argument, then the cookie for that URL, then the user
     * agent. setupWebView comes last because it starts the load, so the cookie and user agent are
     * in place for the first request.
     */
    @Override
    protected void initData() {
        initViews();
        readArguments();
        setCookies(url);
        String name = webView.getSettings().getUserAgentString();
        String version = AppUtils.getVersionName(getContext());
        // The version name is appended to the existing agent, which then ends in "
        // Campusapp/<version name>".
        name = name + " Campusapp/" + version;
        webView.getSettings().setUserAgentString(name);
        LogUtils2.debug("设置webviewUA：" + name);
        setupWebView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_ACTION);
        getActivity().registerReceiver(refreshReceiver, intentFilter);
        IndexActivity.trackReceiver(refreshReceiver);
        // From API 21 the WebView blocks mixed content by default; this setting lets https pages
        // load http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * 设置cookie，用于手机端身份验证
     *
     * @param url
     */
    protected void setCookies(String url) {
        // Builds a cookie of the form sid=<encodeSid result>;expires=<one month from
        // now>;domain=.campus.example;path=/;secure;httponly and stores it for the given URL. With
        // an empty session, encodeSid shows a toast and the cookie carries an empty sid.
        ApplicationPreference applicationPreference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        String sid = applicationPreference.getSession();
        String cookie = "sid=" + encodeSid(sid);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        String expires = ";expires=" + DATE_FORMAT.format(calendar.getTime());
        cookie +=
                expires + ";domain=.campus.example;path=/;secure;httponly";
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        LogUtils2.debug("设置webView cookie：" + url);
    }

    public void setIgnoreUrlFlag(boolean ignoreLogicCheck) {
        this.ignoreUrlFlag = ignoreLogicCheck;
    }

    /**
     * Used by encodeSid to swap characters one for one; characters with no entry pass through
     * unchanged.
     */
    static Map<Character, Character> CHAR_MAP = new CharTranslationTable();

    /**
     * Returns an empty string, after a toast, when the session is empty or encoding throws.
     * Otherwise each character is mapped through CHAR_MAP, and the result is encoded as UTF-8
     * bytes and then as Base64.
     */
    public String encodeSid(String sessionId) {
        String encodeSid = "";
        if (TextUtils.isEmpty(sessionId)) {
            ToastHelper.show(getContext(), "用户信息为空");
        } else {
            StringBuilder builder = new StringBuilder();
            for (Character c : sessionId.toCharArray()) {
                Character tmpc = CHAR_MAP.get(c);
                if (tmpc != null) {
                    builder.append(tmpc);
                } else {
                    builder.append(c);
                }
            }
            try {
                encodeSid = Base64.encodeBase64String(builder.toString().getBytes("UTF8"));
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.show(getContext(), "用户信息编码错误");
            }

        }
        return encodeSid;
    }

    public boolean isIgnoreUrlFlag() {
        return ignoreUrlFlag;
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Hands the current page URL to whatever activity handles ACTION_VIEW for it, so a page must
     * be loaded.
     */
    protected void openInBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(webView.getUrl()));
        startActivity(intent);
    }


    /**
     * Every executor in jsExecutables and the payment bridge receive every result whatever its
     * requestCode, so each one must filter for its own codes.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (jsExecutables != null) {
            for (JsExecutable executor : jsExecutables) {
                executor.onActivityResult(requestCode, resultCode, data);
            }
        }
        ecardPayMethod.onActivityResult(requestCode, resultCode, data);
        LogUtils2.info("&&&&&&&&&&&&&&&&&++++resultCode：" + resultCode + "&&&&&&&&&&&&&&&&&++++data："
                + data + "++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        // For request code 7701 with RESULT_OK, data and its extras must not be null. The payment
        // extra is parsed as NCPPayResp. PAYERROR_BYCANCEL and WXPAY_PAYERROR_OTHER stay silent,
        // any other non-success code shows its message near the bottom, and a parse failure shows
        // a generic error toast.
        if (requestCode == 7701 && resultCode == Activity.RESULT_OK && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
            data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
            LogUtils2.info(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));
            try {
                NCPPayResp resp = JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
                if (null != resp && resp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()) {
                    JSONObject.parseObject(resp.getPayResult());
                } else if (null != resp && resp.getErrCode() == NCPPayResultStatus.PAYERROR_BYCANCEL.errCode()) {
                    // 用户取消，不提示
                } else if (null != resp && resp.getErrCode() == NCPPayResultStatus.WXPAY_PAYERROR_OTHER.errCode()) {
                    // 微信支付未完成，不提示
                } else if (null != resp) {
                    ToastHelper.makeText(getContext(), resp.getErrMsg()).setGravity(Gravity.BOTTOM, 0, 100).showWithTextSize(net.drarara.pay.R.dimen.text_24px);
                }
            } catch (Exception e) {
                ToastHelper.makeText(getContext(), "支付结果解析出错").setGravity(Gravity.BOTTOM, 0, 100).showWithTextSize(net.drarara.pay.R.dimen.text_24px);
            }
        }
    }

    /**
     * Assumes registerJsExecutors has run. Only bleExecutor may be null, which happens below API
     * 19.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        callbackExecutor.stop();
        if (bleExecutor != null) {
            bleExecutor.close();
        }
        ecardPayMethod.finish();
    }

    /**
     * Shake listening stops while the fragment is paused and starts again in onResume; the payment
     * bridge follows the same cycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        shakeExecutor.stopListener();
        ecardPayMethod.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shakeExecutor.startListener();
        ecardPayMethod.onResume();
    }
}
