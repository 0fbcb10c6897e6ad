/*
 * Coordinates the Tencent IM SDK. initImSdk and setupSdk prepare the SDK, and syncLoginInfo
 * fetches login data so LoginInfoCallback can call loginTencent. TencentLoginCallback then runs
 * initAfterLogin on success, and logoutTencent clears caches and signs out of both chat services.
 * One instance, created by init2, holds the Application that the callbacks use for broadcasts and
 * notifications.
 */
package com.belvaza.imnew;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tencent.Foreground;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.qcloud.presentation.business.InitBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.imnew.model.FriendshipManager;
import com.belvaza.imnew.model.GetLoginInfoReqData;
import com.belvaza.imnew.model.GroupCacheManager;
import com.belvaza.imnew.model.ImCacheManager;
import com.belvaza.imnew.model.tencent.ImIdentityManager;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.LogUtils2;

import java.util.List;

import tencent.tls.platform.TLSLoginHelper;

public class ImManager {

    public static final String KEFU_ACCOUNT = "kefu_01";

    public static final String KEFU_TYPE = "66";

    private static final int SDK_APP_ID = 0;

    private static final int ACCOUNT_TYPE = 0;

    // 全局Application引用
    Application application;
    private static ImManager instance;
    private final FriendshipObserver friendshipObserver = new FriendshipObserver(this);

    public ImManager(Application app) {
        application = app;
    }


    /**
     * Returns null until init2 has run.
     */
    public static ImManager getInstance() {
        return instance;
    }

    /**
     * Later calls keep the first instance and ignore their Application argument.
     */
    public static void init2(Application app) {
        if (instance == null) {
            instance = new ImManager(app);
        }
    }

    /**
     * Identifier and user signature are read from ImIdentityManager when this runs; the outcome
     * goes to TencentLoginCallback.
     */
    final void loginTencent() {

        TIMUser user = new TIMUser();

        user.setAccountType(String.valueOf(ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(SDK_APP_ID));
        user.setIdentifier(ImIdentityManager.getInstance().getIdentifier());

        TIMManager.getInstance().login(SDK_APP_ID, user, ImIdentityManager.getInstance().getUserSig(), new TencentLoginCallback(this));
    }


    /**
     * Runs after each successful login. Calling the getInstance methods creates those singletons,
     * and creating MessageNotifier subscribes it to new-message events.
     */
    final void initAfterLogin() {

        // 初始化通知管理器
        MessageNotifier.getInstance();

        // 初始化好友管理
        FriendshipManager.getInstance();
        // 初始化群信息管理
        GroupCacheManager.getInstance();
        // 初始化用户和群资料缓存管理
        ImCacheManager.getInstance();
        // 添加好友资料更新监听者（每次登录是同一个，只加一次）
        FriendshipEvent.getInstance().addObserver(friendshipObserver);

        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equals("Xiaomi") && isMainProcess() || !manufacturer.equals("HUAWEI")) {
        }
        // Each login sets a new UserStatusListener, which broadcasts a relogin request when the
        // account is forced offline.
        TIMManager.getInstance().setUserStatusListener(new UserStatusListener(this));
    }

    /**
     * True only when a running process has this pid and its name equals the package name.
     */
    private boolean isMainProcess() {

        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = application.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) { return true; }
        }
        return false;
    }

    public void setupSdk() {
        // 关闭腾讯内建的错误日志上报
        TIMManager.getInstance().disableCrashReport();
        // Foreground is set up here with the Application; MessageNotifier asks Foreground.get()
        // before posting a notification.
        Foreground.init(application);

        // Offline pushes are handled only in the main process, by OfflinePushHandler.
        boolean run = MsfSdkUtils.isMainProcess(application);
        if (!run) {
            //非主进程不监听离线推送
        } else {
            //主进程监听离线推送
            TIMManager.getInstance().setOfflinePushListener(new OfflinePushHandler(this));
        }
    }

    /**
     * 初始化腾讯SDK
     */
    public void initImSdk() {

        // Starts the SDK at DEBUG log level, then initialises the login helper and the refresh,
        // friendship and group event singletons.
        InitBusiness.start(application, TIMLogLevel.DEBUG.ordinal());
        TLSLoginHelper.getInstance().init(application, SDK_APP_ID, ACCOUNT_TYPE, null);
        RefreshEvent.getInstance();
        FriendshipEvent.getInstance().init();
        GroupEvent.getInstance().init();
        LogUtils2.debug("im sdk init sucess");
    }

    /**
     * 拉取登录信息，成功后登录腾讯IM
     */
    public void syncLoginInfo() {

        // The current user bean is dereferenced, so a LoginUserResult must be registered before
        // this is called.
        LoginUserResult currentUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        String.valueOf(currentUser.getId());
        GetLoginInfoReqData reqData = new GetLoginInfoReqData();
        accessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new LoginInfoCallback(this));
    }


    public void logoutTencent() {
        // the friend and group caches and the customer-service sign-in are the leaving user's
        FriendshipManager.getInstance().clear();
        GroupCacheManager.getInstance().release();
        ImHelper.logoutIm();
        // The Tencent logout runs last, after the local caches are cleared and the other chat
        // service is logged out.
        TIMManager.getInstance().logout(new ImLogoutCallback(this));
    }
}
