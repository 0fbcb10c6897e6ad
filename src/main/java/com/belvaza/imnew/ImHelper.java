/*
 * Static helpers for the EaseMob chat SDK. initIm starts the SDK only in the main process and
 * attaches a connection listener. loginIm either reuses an existing SDK login or fetches
 * credentials from the server and lets HuanXinAccountCallback log in. logoutIm detaches the
 * message listener before logging out, and ImManager.logoutTencent calls it.
 */
package com.belvaza.imnew;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.im.huanxin.GetHuanXinAccountRequest;
import com.belvaza.ui.common.ChatMessageManager;
import com.belvaza.utils.LogUtils2;

import java.util.List;

public class ImHelper {

    /**
     * Returns the name of the running process with the given pid, but only if the package manager
     * knows an application by that name. A process named with a colon suffix throws in that lookup
     * and is skipped. If no process matches, the result is null.
     */
    private static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        String processName = null;
        PackageManager pm = cxt.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            try {
                if (procInfo.pid == pid) {
                    // 进程名对应的应用不存在时抛出异常，继续查找
                    pm.getApplicationLabel(pm.getApplicationInfo(procInfo.processName, PackageManager.GET_META_DATA));
                    processName = procInfo.processName;
                    break;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * Start login to the im server
     * <p>
     * This method relies on the access to remote server.
     * </p>
     */
    public static void loginIm() {

        if (EMChat.a().f()) { // 环信SDK已登录
            LogUtils2.debug("环信已登录，不需要重新登录");
            ChatMessageManager.getInstance().addMessageListener();
            // The already-logged-in branch adds back the message listener that logoutIm removes,
            // instead of requesting credentials again.
            EMChat.a().b();
        } else {
            RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
            GetHuanXinAccountRequest reqData = new GetHuanXinAccountRequest();
            // HuanXinAccountCallback receives the reply and performs the login.
            accessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new HuanXinAccountCallback());
        }
    }

    /**
     * Init the im modules at the process startup
     */
    public static void initIm(Context context) {

        // A null name, as returned for a colon-suffixed process, also reaches the else branch and
        // leaves the SDK uninitialised.
        String processName = getProcessName(context, android.os.Process.myPid());
        // 判断进程名，保证只有主进程运行，其它进程不允许运行sdk
        if (processName != null && processName.equalsIgnoreCase("com.drarara.mobile.ncp")) {
            // 1.在使用SDK各组间功能前，必须先初始化SDK
            EMChat.a().a(context);
            // 2.注册连接状态监听
            EMChatManager.c().a(new ConnectionListener());
        } else {
            LogUtils2.info("环信：enter the service process!");
        }
    }

    /**
     * Start to logout from the im server
     */
    public static void logoutIm() {

        ChatMessageManager.getInstance().removeMessageListener();
        EMChatManager.c().a(new EaseMobLogoutCallback());
    }

    private static class ConnectionListener implements EMConnectionListener {
        @Override
        public void a() {
            // 已连接到服务器
            LogUtils2.debug("环信：onConnected");
        }

        @Override
        public void a(int error) {
            // Every disconnect code only logs here; none starts a new login or logout.
            if (error == -1023) {
                LogUtils2.debug("环信：账号被移除");
            } else if (error == -1014) {
                LogUtils2.debug("环信：帐号在其他设备登陆");
            } else {
                LogUtils2.debug("环信：onDisconnected:" + error);
            }
        }
    }
}
