/*
 * An abstract WebView screen that turns on JavaScript and storage settings, registers an
 * authentication bridge, a platform bridge and any bridges a subclass supplies, writes a session
 * cookie for the target address, and then loads the address read from the launching Intent with
 * extra request headers. onCreate runs this once through loadWebPage, so every bridge is in place
 * before the first request. The subclass bridges kept in jsExecutables then receive activity
 * results, new intents, pause and resume callbacks in list order. A broadcast receiver, registered
 * in onCreate and unregistered in onDestroy, shows a sign-in success dialog, and saveImageHandler
 * takes downloaded image paths and adds them to the media store.
 */
package com.beldatix.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drarara.jinmifeng.ncp.R;
import com.umeng.socialize.net.utils.Base64;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.ui.WebViewActivity;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.web.support.AuthenticateJsExecutor;
import com.beldatix.web.support.DefaultJsExecutor;
import com.belvaza.rest.entities.my.My003Result;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.LogUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 启用JavaScript支持的WebView页面
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class JsWebviewActivity extends WebViewActivity {
    /**
     * Shared by all instances and used by setSessionCookie for the cookie expiry; Locale.ENGLISH
     * keeps day and month names in English whatever the device locale is.
     */
    private static final String logTag = JsWebviewActivity.class.getSimpleName(); /** cookie过期时间格式 */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "EEE MMM dd yyyy hh:mm:ss z", Locale.ENGLISH);
    /**
     * 字符替换映射，用于编码sid
     */
    static Map<Character, Character> charSubstitutions = new HashMap<Character, Character>() {
        {
            // Read by encodeValue one character at a time before Base64; any character not listed
            // here, such as punctuation other than '=' and '@', is copied unchanged.
            put('a', 'C');
            put('b', 'A');
            put('c', '6');
            put('d', 'B');
            put('e', '9');
            put('f', 'W');
            put('g', 'f');
            put('h', '5');
            put('i', 'I');
            put('j', 'T');
            put('k', 'F');
            put('l', 'z');
            put('m', 'E');
            put('n', 'm');
            put('o', 'g');
            put('p', 's');
            put('q', 'i');
            put('r', 'L');
            put('s', '2');
            put('t', 'w');
            put('u', 'q');
            put('v', 'U');
            put('w', 'a');
            put('x', 'R');
            put('y', 'd');
            put('z', 'M');
            put('A', 'J');
            put('B', 'O');
            put('C', 'y');
            put('D', '4');
            put('E', 'e');
            put('F', 'D');
            put('G', 'H');
            put('H', 'n');
            put('I', 'K');
            put('J', 'p');
            put('K', '0');
            put('L', 'V');
            put('M', '8');
            put('N', 'S');
            put('O', 'u');
            put('P', 'j');
            put('Q', 'k');
            put('R', 'o');
            put('S', 'h');
            put('T', 'l');
            put('U', '7');
            put('V', '1');
            put('W', 'N');
            put('X', '3');
            put('Y', 'Q');
            put('Z', 'c');
            put('0', 't');
            put('1', 'v');
            put('2', 'P');
            put('3', 'r');
            put('4', 'Y');
            put('5', 'X');
            put('6', 'G');
            put('7', 'b');
            put('8', 'x');
            put('9', 'Z');
            put('=', '@');
            put('@', '=');
        }
    };
    /**
     * 认证js代理
     */
    private AuthenticateJsExecutor authExecutor;
    /**
     * 子类提供的业务js代理
     */
    private List<JsExecutable> jsExecutables;
    // 缓存目录.webcache
    private String webCacheSubPath = File.separator + "belvaza"
            + File.separator + "webcache";
    /**
     * Built lazily on the first showSignSuccessDialog call and reused afterwards.
     */
    MessageDialog2 signDialog;
    /**
     * Must stay registered from onCreate until onDestroy, which unregisters it.
     */
    private MySigninBroadCast signinReceiver;

    /**
     * 注册长按监听
     */
    private void registerLongClick(WebView webview) {
        webview.setOnLongClickListener(new WebViewLongClickListener(this,
                webview));
    }

    /**
     * 绑定上下文
     */
    private void setExecutableContext(JsExecutable jsExecutable, Activity context2) {
        jsExecutable.setContext(context2);
    }

    /**
     * 配置WebView并加载页面
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage() {
        // Settings and bridges must be in place before loadUrl so that scripts on the first page
        // can already reach the bridges; lastUrl is "" when the Intent carries no webpath.
        configureWebSettings();// 配置WebView
        registerJsInterfaces();// 注册js处理接口
        lastUrl = doLoadUrl();// 可通过实现该方法设置url
        // 附加请求头
        Map<String, String> map = new HashMap<String, String>();
        // These headers go with this initial request only; later navigation inside the page does
        // not resend them.
        map.put("versioncode", String.valueOf(AppUtils.getVersionCode(this)));
        map.put("systemType", "Android");
        map.put("UAinfo", "belvaza");
        // Written before loadUrl so that the first request already carries the sid cookie.
        setSessionCookie(lastUrl);
        // The app version is appended to the WebView's default user agent, so the server can tell
        // it apart from a plain browser.
        String userAgent = webview.getSettings().getUserAgentString() + " Belvaza/" + AppUtils.getVersionName(this);
        webview.getSettings().setUserAgentString(userAgent);
        LogUtils2.debug("设置webviewUA："+userAgent);
        registerLongClick(webview);
        webview.loadUrl(lastUrl, map);
    }

    /**
     * 启用JavaScript原生支持, 开启插件等Webkit配置
     */
    private void configureWebSettings() {
        WebSettings settings = webview.getSettings();
        // Pages use the normal HTTP cache rules through LOAD_DEFAULT.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用localStorage和sessionStorage
        settings.setDomStorageEnabled(true);
        // 启用数据库
        settings.setDatabaseEnabled(true);
        // 设置数据库路径
        String dir = this.getFilesDir().getAbsolutePath() + webCacheSubPath;// 文件目录
        // Both paths point at a subdirectory of the app's internal files directory.
        settings.setDatabasePath(dir);// 路径只到目录
        // 设置应用缓存目录
        settings.setAppCachePath(dir);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        // 支持js
        settings.setJavaScriptEnabled(true);
        // 增加硬件加速支持
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 禁用缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        // Together with a wide viewport this starts the page zoomed out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        // 启用webview对视频等插件的支持
        settings.setPluginState(WebSettings.PluginState.ON);
    }

    /**
     * 注册javascript接入对象
     */
    private void registerJsInterfaces() {
    	/** 认证js方法 **/
        authExecutor = new AuthenticateJsExecutor(webview);
        // Each bridge is exposed to page scripts as a global object under the name it reports
        // itself.
        webview.addJavascriptInterface(authExecutor, authExecutor.getBinderName());
        /** 平台方法 **/
        DefaultJsExecutor jsExecutor = new DefaultJsExecutor(webview);
        jsExecutor.setContext(this);
        webview.addJavascriptInterface(jsExecutor, jsExecutor.getBinderName());
        /** 业务方法 **/
        authExecutor.setContext(this);
        // A subclass may return null, in which case only the authentication and platform bridges
        // are registered and the lifecycle loops below do nothing.
        jsExecutables = createJsExecutables(webview, this);
        if (jsExecutables != null){
            for (JsExecutable jsExecutable : jsExecutables) {
                webview.addJavascriptInterface(jsExecutable, jsExecutable.getBinderName());
                // The context is set right after registration, still before any page has loaded.
                setExecutableContext(jsExecutable, this);
            }
        }
    }

    /**
     * Called once per load from registerJsInterfaces; the returned list is also what receives
     * lifecycle and result callbacks.
     */
    protected abstract List<JsExecutable> createJsExecutables(WebView webview, Context context);


    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread and may show a Toast.
     */
    Handler saveImageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String fileName = (String) msg.obj;
            // The display name is the last path segment, e.g. "dir/a.jpg" gives "a.jpg".
            String[] names=fileName.split("/");
            String name=names[names.length-1];
            try {
                // A missing file is only printed; the scan broadcast and the Toast below still
                // run.
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), fileName, name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" +fileName)));
            Toast.makeText(JsWebviewActivity.this, "已保存保到：" + fileName, Toast.LENGTH_LONG).show();

        }
    };

    /**
     * 签到成功提示
     */
    protected void showSignSuccessDialog(My003Result signinresult) {
        // The view is inflated and filled only on the first call, so later calls show the alert
        // message of the first result again.
        if (signDialog == null) {
            signDialog = new MessageDialog2(this);
            signDialog.setBackgroundResourceId(R.color.transparent);
            View view = getLayoutInflater().inflate(R.layout.dialog_layout_signsuccess, null);
            signDialog.setCustomView(view);
            signDialog.setContentDividerHidden(false);
            TextView contentText = (TextView) view.findViewById(R.id.tvDialogSign);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            Button btnok = (Button) view.findViewById(R.id.btnOk);
            tvTitle.setText(SystemApplication.getRandomWord());
            contentText.setText(signinresult.getAlertMessage());
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    signDialog.dismiss();
                }
            });
        }
        signDialog.show();
    }

    private class MySigninBroadCast extends BroadcastReceiver {
        public MySigninBroadCast() {
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the sign-in action registered in onCreate and only when the intent
            // carries a My003Result extra.
            if(intent!=null && intent.getAction().equals("com.belvaza.ui.activity.fragmentmy.userinfo_signin")){
                //签到成功
                if(intent.hasExtra("My003Result")){
                    My003Result signinresult=(My003Result) intent.getExtras().get("My003Result");
                    showSignSuccessDialog(signinresult);
                }
            }
        }
    }

    /**
     * 统一写入sessionCookie
     *
     * @param url 写入cookie的地址
     */
    protected void setSessionCookie(String url) {
        // Builds one string of the form sid=value;expires=...;domain=...;path=/;secure;HttpOnly
        // for CookieManager.
        StringBuilder sb = new StringBuilder();
        sb.append("sid=").append(
                encodeValue(BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getSession()));
        // 增加过期时间一个月
        Calendar c = Calendar.getInstance();
        // Expiry is one calendar month from the current time.
        c.add(Calendar.MONTH, 1);
        // 有效期标志
        String expire = ";expires=" + dateFormat.format(c.getTime());
        sb.append(expire);
        // 跨域
        String domain = ";domain=.campus-portal.example";
        // The leading dot lets the cookie apply to every subdomain as well.
        sb.append(domain);
        // 根目录
        String path = ";path=/";
        sb.append(path);
        // https标记
        String https = ";secure";
        sb.append(https);
        // 禁止js读取
        String httponly = ";HttpOnly";
        sb.append(httponly);
        String cookie = sb.toString();
        // 设置
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie is attached to the given address; the attributes in the string decide where
        // it is later sent.
        cookieManager.setCookie(url, cookie);
        LogUtils2.debug("---写入cookie成功");
    }

    /**
     * 从Intent读取标题和页面地址
     */
    @Override
    protected String doLoadUrl() {
        // Stays "" when there are no extras or no webpath key.
        String tmpUrl = "";
        if (getIntent().getExtras() != null) {
            // 是否需要标题栏隐藏
            if (getIntent().getExtras().getBoolean("isHideTitle")) {
                // Hiding happens as a side effect of reading the address, before the page loads.
                doHideActionBar();
            }
            if (getIntent().getExtras().containsKey("title")) {
                setTitle(getIntent().getExtras().getString("title"));
            } else {
                // Used when the Intent carries no title.
                setTitle("----");
            }
            if (getIntent().getExtras().containsKey("webpath")) {
                // 页面地址
                tmpUrl = getIntent().getExtras().getString("webpath");
            }
        } else {
            LogUtils.error("没有收到任何参数，无法展示网页");
        }
        return tmpUrl;
    }

    /**
     * Swaps each character through charSubstitutions, then Base64-encodes the UTF-8 bytes; e.g.
     * "ab" becomes "CA" and then "Q0E=". Empty or null input shows a toast and returns "".
     */
    public String encodeValue(String orgStr) {
        String desValue = "";
        if (TextUtils.isEmpty(orgStr)) {
            ToastHelper.show(this, "用户信息为空");
            return desValue;
        }
        StringBuilder strex = new StringBuilder();
        char[] chars = orgStr.toCharArray();
        // Characters without an entry are kept as they are, so the output length before Base64
        // always equals the input length.
        for (char c : chars) {
            Character tmpC = c;
            Character subC = charSubstitutions.get(tmpC);
            if (subC != null) {
                strex.append(subC);
            } else {
                strex.append(tmpC);
            }
        }
        try {
            desValue = Base64.encodeBase64String(strex.toString().getBytes(
                    "UTF8"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.show(this, "用户信息编码错误");
            desValue = "";
            return desValue;
        }
        return desValue;
    }

    /**
     * Lets bridges and helpers reach the WebView created by the superclass.
     */
    public WebView getWebView() {
        return webview;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 2 answers the single-Uri file chooser callback and code 5 the Uri-array one; both
        // need mWebChromeClient to be a DefaultWebChromeClient, and resetting the callback lets
        // the next chooser start fresh.
        if (requestCode == 2) {
            DefaultWebChromeClient mWebChromeClient = (DefaultWebChromeClient) this.mWebChromeClient;
            if (mWebChromeClient.getValueCallback() != null){
                // A cancelled pick or a missing result Intent passes null to the page.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                LogUtils2.info("webview上传文件："+"已选择文件--"+result);
                mWebChromeClient.getValueCallback().onReceiveValue(result);
                mWebChromeClient.resetValueCallback();
            }

        }  else if (requestCode == 5) {
            DefaultWebChromeClient mWebChromeClient = (DefaultWebChromeClient) this.mWebChromeClient;
            if(mWebChromeClient.getValueCallbackL() != null) {
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                LogUtils2.info("webview上传文件5："+"已选择文件--"+result);
                if (result != null) {
                    mWebChromeClient.getValueCallbackL().onReceiveValue(new Uri[]{result});
                } else {
                    // Cancel is reported as an empty array rather than null on the array callback.
                    mWebChromeClient.getValueCallbackL().onReceiveValue(new Uri[]{});
                }
                mWebChromeClient.resetValueCallback();
            }
        }
        // Every result, including codes 2 and 5, is also forwarded to each subclass bridge.
        if(jsExecutables != null){
            for (JsExecutable jsExecutable : jsExecutables) {
                jsExecutable.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载页面
        loadWebPage();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belvaza.ui.activity.fragmentmy.userinfo_signin");// 签到成功
        signinReceiver = new MySigninBroadCast();
        registerReceiver(signinReceiver, filter);
        
        //开启窗口硬件加速
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); 
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(signinReceiver);
        
        if (webview != null){
            // Destroyed last, after the superclass teardown.
            webview.destroy();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back first walks the WebView history and consumes the key; it only reaches the
        // superclass when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent still returns the launching Intent and the new one
        // reaches only the subclass bridges.
        if (jsExecutables != null) {
            for (JsExecutable jsExecutable : jsExecutables) {
                jsExecutable.onNewIntent(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Bridges are paused after the activity itself.
        if (jsExecutables != null) {
            for (JsExecutable jsExecutable : jsExecutables) {
                jsExecutable.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bridges resume after the activity itself.
        if (jsExecutables != null) {
            for (JsExecutable jsExecutable : jsExecutables) {
                jsExecutable.onResume();
            }
        }
    }

}
