package com.belvaza.rest.task;

import android.content.ContentValues;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.rest.entities.message.XXSY001ReqData;
import com.belvaza.rest.entities.message.XXSY001Result;
import com.belvaza.support.SystemApplication;
import com.belvaza.support.UserPreference;

/**
 * 定时向服务器查询未读消息数（XX_SY001），保存后连同朋友圈通知数("circle")通知各处刷新红点。
 */
public final class UnreadPoller implements Runnable {

    /** 查询间隔 */
    private static final long INTERVAL = 60 * 1000L;

    private static UnreadPoller instance;

    private Thread thread;

    private volatile boolean polling;

    private UnreadPoller() {
    }

    public static synchronized UnreadPoller getInstance() {
        if (instance == null) {
            instance = new UnreadPoller();
        }
        return instance;
    }

    /**
     * 更新未读数并通知观察者
     */
    public static void updateUnreadCount(ContentValues values) {
        SystemApplication.getContext().getContentResolver()
                .update(NoReadNumberContentProvider.CONTENT_URI, values, null, null);
    }

    public boolean isAlive() {
        return thread != null && thread.isAlive();
    }

    public synchronized void start() {
        polling = true;
        thread = new Thread(this, "UnreadPoller");
        thread.start();
    }

    public void stopPolling() {
        polling = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * 退出登录或切换学校时停止，下次登录重新创建
     */
    public void stop() {
        stopPolling();
        synchronized (UnreadPoller.class) {
            instance = null;
        }
    }

    @Override
    public void run() {
        while (polling) {
            try {
                XXSY001ReqData reqData = new XXSY001ReqData();
                String body = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class).request(
                        reqData.getRequestMethod(), null, reqData.toJsonString(), new AbstractResponseData<String>() {
                            @Override
                            protected String translateToObject(String jsonString) {
                                return jsonString;
                            }
                        });
                // a poller stopped meanwhile (logout, another user) keeps the answer to itself
                if (body != null && polling) {
                    BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class).setNoReadNumberBody(body);
                    ContentValues values = new ContentValues();
                    values.put("circle", XXSY001Result.fromJson(body).getCircleNumber());
                    updateUnreadCount(values);
                }
            } catch (RuntimeException e) {
                LogUtils.error("UnreadPoller", "查询未读消息数失败", e);
            }
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
