/*
 * Application class that wires the app together. initApp puts UserPreference and the application
 * itself into the bean factory and starts IM; onCreate registers the scheme invoker and starts
 * crash reporting, KeplerHelper, Bluetooth and the IM manager; createSchemeSdk maps scheme names
 * to activity class names. Static members hold process-wide state that other classes read: network
 * and chat flags, the cached image loader and slogan, and storage paths. Network recovery runs
 * through registerNetworkReceiver, NetworkChangeReceiver, startKeepAliveTimer and KeepAliveTask.
 * stopChatService cancels that timer, and startChatTimer starts the chat service through
 * ChatServiceStarter after three seconds.
 */
package com.belvaza.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.ImageLoader;
import com.drarara.jinmifeng.ncp.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.utils.Log;
import com.beldatix.app.support.BaseApp;
import com.beldatix.app.utils.BitmapCache;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.HttpRemoteAccessor;
import com.beldatix.schema.core.ActivityRegistry;
import com.beldatix.schema.sdk.SchemeInvoker;
import com.beldatix.schema.sdk.SchemeSdk;
import com.belvaza.im.transform.ChatDataBuilder;
import com.belvaza.imnew.ImHelper;
import com.belvaza.imnew.ImManager;
import com.belvaza.jdkpl.KeplerHelper;
import com.belvaza.push.PushUtils;
import com.belvaza.push.jpush.JPush;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.service.ChatService;
import com.belvaza.third.watchdata.ble.manager.BluetoothWqManager;
import com.belvaza.utils.DebugTimeUtils;
import com.belvaza.utils.LogUtils2;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.Timer;

public class SystemApplication extends BaseApp {


    private static final String TAG = "SystemApplication";
    /**
     * Built lazily by getImageLoader together with bitmapCache, then reused on every later call.
     */
    public static ImageLoader requestQueue2;
    /**
     * Action of the broadcast sent by sendNetRestoreBroadcast; receivers must register for this
     * same string.
     */
    public static String netRestoreAction = "com.belvaza.netrestore";
    /** 用户信息需要刷新的广播 */
    public static final String ACTION_USER_INFO_REFRESH = "com.belvaza.action.USER_INFO_REFRESH";
    public static BitmapCache bitmapCache;

    /**
     * Set to true by NetworkChangeReceiver when no network is available. It decides whether a
     * later available network triggers the restored notice and the keep-alive login.
     */
    private static boolean wasDisconnected = false;
    /**
     * Written and read only inside blocks locked on sentinel; see setInitFlag and isInitFlag.
     */
    private static boolean initFlag = false;
    private static String sentinel = "-9999999";
    private static String randomWord;
    /**
     * registerNetworkReceiver adds the connectivity action to this filter on each call.
     */
    private static IntentFilter networkFilter = new IntentFilter();
    private static Timer chatTimer = null;
    /**
     * A single receiver instance is kept so that unregisterNetworkReceiver removes the same object
     * that was registered.
     */
    private static BroadcastReceiver networkReceiver = new NetworkChangeReceiver();
    /**
     * Refreshed by NetworkChangeReceiver on each connectivity broadcast.
     */
    static ConnectivityManager connectivityManager;

    /**
     * Latest active network from that receiver. It may be null when no network is active, and the
     * receiver treats that as disconnected.
     */
    static NetworkInfo activeNetworkInfo;

    /**
     * The chat and guide flags start as true, and within this class only their static setters
     * change them.
     */
    private static boolean canStartChat = true;
    private static boolean canShowGuide = true;
    private static boolean shouldTrackGroupChat = true;
    private static boolean shouldTrackSingleChat = true;
    private UserPreference userPreference = null;

    public String resolveString(String resourceId) {
        return AppUtils.getMetaDataString(this, resourceId);
    }

    /**
     * Only calls ImHelper.logoutIm(); nothing is set up here.
     */
    public static void initImModule() {
        ImHelper.logoutIm();
    }

    /**
     * Registers beans for later lookups. UserPreference gets the application context before it is
     * stored, so its store exists when it is fetched; the application itself is then stored under
     * SystemApplication. Each DebugTimeUtils start and end pair with the same id logs the time
     * spent on the step between them.
     */
    @Override
    protected void initApp(DefaultBeanFactory factory) {
        DebugTimeUtils.start(8);
        userPreference = new UserPreference();
        userPreference.setContext(getApplicationContext());
        factory.putBean(UserPreference.class, userPreference);
        DebugTimeUtils.end(8, "SystemApplication.initUserPreference()");

        DebugTimeUtils.start(10);
        DebugTimeUtils.end(10, "SystemApplication.doInitializeDao");

        DebugTimeUtils.start(11);
        DebugTimeUtils.end(11, "SystemApplication.doInitializeRemoteAccessor");

        factory.putBean(SystemApplication.class, this);
        DebugTimeUtils.start(12);
        DebugTimeUtils.end(12, "SystemApplication.FaceConversionUtil");

        DebugTimeUtils.start(15);
        ImHelper.initIm(this);
        DebugTimeUtils.end(15, "SystemApplication.initPush.环信");
    }

    /**
     * MultiDex.install runs here, after the base context is attached, so classes in secondary dex
     * files can load before onCreate.
     */
    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void onStop() {
    }

    public void initPush() {
        PushUtils.setPush(new JPush(this));
    }

    @Override
    protected String getDatabaseKey() {
        return "beldatix-mobile.sql";
    }

    @Override
    protected int getDatabaseVersion() {
        return 10;
    }

    /**
     * On the first call this builds the Volley ImageLoader from the request queue returned by
     * registerVersionInfo and a shared BitmapCache; later calls return the same loader.
     */
    @Override
    public ImageLoader getImageLoader() {
        if (requestQueue2 == null) {
            if (bitmapCache == null) {
                bitmapCache = new BitmapCache();
            }
            requestQueue2 = new ImageLoader(registerVersionInfo(),
                    bitmapCache);
        }
        return requestQueue2;
    }

    /**
     * The listener passed here only logs whether setup succeeded.
     */
    private void initJdKepler() {
        KeplerHelper.init(this, new JdInitListener(this));
    }

    /**
     * Order of steps: BaseApp's onCreate, then the SchemeInvoker bean, then SupportOwner with the
     * application context, then the SDKs. Timer id 0 brackets this work for the startup log.
     */
    @Override
    public void onCreate() {
        android.util.Log.d("start_up_test", "--------开始启动程序-------------");
        DebugTimeUtils.start(999);
        DebugTimeUtils.start(0);
        super.onCreate();
        // 外部应用的INVOKE广播（SchemeAppReceivor）交给SchemeHelper的引擎打开界面
        ((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(SchemeInvoker.class, SchemeHelper.getEngine());
        DebugTimeUtils.start(1);

        SupportOwner.getInstance().init(getApplicationContext());

        DebugTimeUtils.start(14);
        initJdKepler();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        DebugTimeUtils.end(14, "SystemApplication.bugly.initJdKpl");

        BluetoothWqManager.init(this);
        ImManager.init2(this);
        ImManager.getInstance().setupSdk();

        DebugTimeUtils.end(0, "Application.onCreate()");
    }

    /**
     * Scheme names resolve to activity class names given as strings. Nothing checks these names at
     * compile time, so renaming or moving an activity needs a matching change here. Several names
     * share one target: homeView, noticeCenter and ActivityView all open IndexActivity, and
     * webBrowser and settingView both open JsMethodWebViewActivity.
     */
    @Override
    protected SchemeSdk createSchemeSdk() {
        ActivityRegistry schemeRegister = new ActivityRegistry();
        schemeRegister.register("bbsboard", "com.beldatix.eden.ui.activity.board.BBSBoardsActivity");
        schemeRegister.register("bbslist", "com.beldatix.eden.ui.activity.secretpost.BBSPostsActivity");
        schemeRegister.register("friendPostDetail", "com.belvaza.ui.activity.bbs.BbsNoteDetailActivity");
        // 朋友圈
        schemeRegister.register("friendCircleHome", "com.belvaza.ui.activity.IndexActivity");

        // 消息中心
        schemeRegister.register("noticeCenter", "com.belvaza.ui.activity.IndexActivity");
        // 聊天室
        schemeRegister.register("chatRoom", "com.belvaza.im.activity.ChatOnlineActivity");

        // 校园通知
        schemeRegister.register("schoolNoticeCenter", "com.belvaza.ui.activity.notice.SchoolNoticeActivity");
        // 发布朋友圈
        schemeRegister.register("publishFriendCirclePage", "com.belvaza.ui.activity.bbs.BbsPostNoteActivity");
        // web
        schemeRegister.register("webBrowser", "com.belvaza.web.api.JsMethodWebViewActivity");
        // 个人主页
        schemeRegister.register("personalHome", "com.belvaza.ui.activity.bbs.BbsHomePageActivity");
        // 设置页面
        schemeRegister.register("settingpage", "com.belvaza.ui.activity.mysetting.SettingAppActivity");
        // 积分商城
        schemeRegister.register("integralShop", "com.belvaza.ui.activity.duiba.IntergralDuibaActivity");
        // 设置页面
        schemeRegister.register("settingView", "com.belvaza.web.api.JsMethodWebViewActivity");
        // 容值
        schemeRegister.register("chargeMoney", "com.belvaza.ui.activity.ecard.EcardChargePayJineActivity");
        // 活动
        schemeRegister.register("ActivityView", "com.belvaza.ui.activity.IndexActivity");
        // 校园卡绑定
        schemeRegister.register("bindingSchoolCard", "com.belvaza.ui.activity.IndexActivity");
        // 首页
        schemeRegister.register("homeView", "com.belvaza.ui.activity.IndexActivity");
        // 话题详情页面
        schemeRegister.register("topicDetail", "com.belvaza.ui.activity.bbs.TopicDetailActivity");
        schemeRegister.register("fzinfolk", "cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity");
        schemeRegister.register("ecardNoticeCenter", "com.belvaza.ui.activity.notice.EcardNoticeActivityNew");
        schemeRegister.register("payway", "com.belvaza.ui.activity.ecard.PaywayTransferActivity");
        schemeRegister.register("share", "com.belvaza.ui.activity.share.ShareActivity");
        // 绑定校园卡
        schemeRegister.register("bindEcard", "com.belvaza.ui.activity.ecard.EcardBindActivity");
        // 绑定学生
        schemeRegister.register("bindStudent", "com.belvaza.ui.activity.ecard.StudentBindActivity");
        // 绑定手机
        schemeRegister.register("bindMobile", "com.belvaza.ui.activity.Register_InputPhoneNumActivity");

        // 应用消息中心
        schemeRegister.register("appNoticeCenter", "com.belvaza.ui.activity.notice.AppNoticeActivity");

        // 扫描二维码
        schemeRegister.register("scanCheckUrl", "com.belvaza.ui.activity.ScanBracodeActivity");
        // The filled ActivityRegistry is returned as the SchemeSdk.
        return schemeRegister;
    }

    /**
     * 判断nfc是否支持
     */
    public static boolean hasNfc() {
        // NfcAdapter.getDefaultAdapter returns null on devices without NFC hardware, so a null
        // adapter means false.
        return NfcAdapter.getDefaultAdapter(getInstance()) != null;
    }

    /**
     * Creates the HTTP accessor pointed at getRemoteUrl and stores it under the RemoteAccessor
     * interface, so lookups by that type get this instance.
     */
    private void initRemoteAccessor(DefaultBeanFactory factory) {
        RemoteAccessor accessor = new HttpRemoteAccessor();
        accessor.setServerUrl(getRemoteUrl());
        accessor.setContext(getApplicationContext());
        factory.putBean(RemoteAccessor.class, accessor);
    }

    /**
     * 注册网络变化监听广播
     */
    public static final void registerNetworkReceiver() {
        // The action is added on every call, and registration uses the context returned by
        // initBeanFactory.
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        initBeanFactory().registerReceiver(networkReceiver, networkFilter);
    }

    public static void unregisterNetworkReceiver() {
        // unregisterReceiver throws when the receiver is not registered. The catch logs this, so
        // calling the method twice, or before registering, does not crash the caller.
        try {
            initBeanFactory().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.info("stopNetWorkService.unregisterReceiver -- error");
        }
    }

    public static void startChatTimer() {
        // Each call makes a new Timer and schedules a single run of ChatServiceStarter after 3000
        // ms, that is, three seconds.
        chatTimer = new Timer();
        chatTimer.schedule(new ChatServiceStarter(), 3000L);

    }

    public static final void sendNetRestoreBroadcast() {
        Intent intent = new Intent();
        intent.setAction(SystemApplication.netRestoreAction);
        SystemApplication.getInstance().sendBroadcast(intent);
        Log.i(TAG, "send mNetRestreReceiver");
    }

    /**
     * Timer for the single keep-alive run. It is kept here so stopChatService and KeepAliveTask
     * can cancel it.
     */
    static Timer keepAliveTimer = null;

    static void startKeepAliveTimer() {
        // A fresh Timer is needed each time, because a cancelled java.util.Timer cannot schedule
        // new tasks.
        keepAliveTimer = new Timer();

        // Runs once after 5000 ms; KeepAliveTask does not schedule itself again.
        keepAliveTimer.schedule(new KeepAliveTask(), 5000);

    }

    /**
     * 启动聊天服务
     */
    public static final void startChatService(Context context) {
        // The data built by ChatDataBuilder is turned into a JSON string with fastjson and passed
        // as the user extra.
        Intent intent = new Intent(context, ChatService.class);
        ChatDataBuilder regDataBuilder = new ChatDataBuilder();
        intent.putExtra( "user", JSONObject.toJSONString( regDataBuilder.build() ) );
        context.startService(intent);
    }

    /**
     * 终止聊天服务
     */
    public static final void stopChatService(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        context.stopService(intent);
        // Cancelling discards the pending KeepAliveTask, so no login runs after the service stops.
        // The null check covers the case where startKeepAliveTimer was never called.
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
        }

    }


    private void initPlaceholder(DefaultBeanFactory factory) {

    }

    public static boolean getCanStartChat() {
        return canStartChat;
    }

    public static boolean shouldTrackGroupChat() {
        return shouldTrackGroupChat;
    }

    public static void setShouldTrackGroupChat(boolean track) {
        shouldTrackGroupChat = track;
    }

    public static boolean shouldTrackSingleChat() {
        return shouldTrackSingleChat;
    }

    public static void setShouldTrackSingleChat(boolean track) {
        shouldTrackSingleChat = track;
    }

    public static boolean getCanShowGuide() {
        return canShowGuide;
    }

    public static String getSentinel() {
        return sentinel;
    }

    public static void setSentinel(String sentinel) {
        SystemApplication.sentinel = sentinel;
    }

    public static void setInitFlag(boolean isInit) {
        // Writes and reads of initFlag lock on the String object currently held in sentinel.
        synchronized (sentinel) {
            initFlag = isInit;
        }
    }

    public static void setWasDisconnected(boolean isDisConnect) {
        wasDisconnected = isDisConnect;
    }

    public static void setCanStartChat(boolean canStartChat) {
        SystemApplication.canStartChat = canStartChat;
    }

    public static void setCanShowGuide(boolean canShowGuide) {
        SystemApplication.canShowGuide = canShowGuide;
    }

    /**
     * 启动引用时，获取激励标语。每次启动选一条固定的。
     */
    public static String getRandomWord() {
        // Picks once and caches the result, so later calls return the same slogan for the life of
        // the process. nextInt(n) returns 0 to n-1, so with 5 words the index is 0 to 4. The words
        // array must not be empty, because nextInt(0) throws.
        if (TextUtils.isEmpty(randomWord)) {
            String[] wordArr = getInstance().getResources().getStringArray(
                    R.array.words);
            int randomIndex = new Random().nextInt(wordArr.length);
            randomWord = wordArr[randomIndex];
        }
        return randomWord;
    }

    public static boolean isInitFlag() {
        boolean flag;
        synchronized (sentinel) {
            flag = initFlag;
        }

        return flag;
    }

    /**
     * Synchronized on the SystemApplication class object.
     */
    public static synchronized boolean isWasDisconnected() {
        return wasDisconnected;
    }

    public static void registerPushTags() {
        // Expects a LoginUserResult bean in the factory. The alias is the user id as text, and the
        // tags are a fixed type tag plus the custom id; LinkedHashSet keeps that order and drops
        // the second tag if both are equal.
        LoginUserResult loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        String alias = String.valueOf(loginUser.getId());
        Set<String> tags = new LinkedHashSet<String>();
        tags.add("b_SupportType");
        tags.add(String.valueOf(loginUser.getCustomId()));
        PushUtils.getInstance().setAliasAndTags(alias, tags);
    }

    /**
     * 获取基本目录
     */
    public static String getBaseDirectory() {
        // Path under the external storage root, ending in a slash so callers can append names
        // directly; the directory is not created here.
        return Environment.getExternalStorageDirectory().getPath()
                + "/com.drarara.belvaza.ncp/";
    }

    /**
     * 获取Temp在基本目录中
     */
    public static String getTempDirectory() {
        // Creates the .temp folder and any missing parents if it is absent, then returns the path
        // with a trailing slash.
        String tempDir = getBaseDirectory() + ".temp/";
        File temp = new File(tempDir);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return tempDir;
    }

    /**
     * 获取Download在基本目录中
     */
    public static String getDownloadDirectory() {
        // Same base as getBaseDirectory, written out in full with download/ appended; the
        // directory is not created here.
        return Environment.getExternalStorageDirectory().getPath()
                + "/com.drarara.belvaza.ncp/download/";
    }

    /**
     * 获取图片保存目录
     */
    public static String getPicSaveDirectory() {
        // Returns the path only; callers must create save_pic/ before writing to it.
        String dir = getBaseDirectory() + "save_pic/";
        return dir;
    }

    public static SystemApplication getInstance() {
        // The cast assumes that initBeanFactory returns this application object.
        SystemApplication app = (SystemApplication) initBeanFactory();
        return app;
    }

    /**
     * 应用的Context
     */
    public static Context getContext() {
        return getInstance().getApplicationContext();
    }

}
