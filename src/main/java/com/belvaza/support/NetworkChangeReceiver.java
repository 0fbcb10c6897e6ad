/*
 * Reacts to connectivity broadcasts by refreshing the ConnectivityManager and NetworkInfo held in
 * SystemApplication's static fields, then takes one of two paths. When a network is available
 * after an earlier loss, it shows a restored notice and starts the keep-alive timer, whose task
 * logs in again. When no network is available, it marks the app as disconnected, shows a lost
 * notice and stops the chat service, which also cancels that timer.
 */
package com.belvaza.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.LogUtils2;

final class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            LogUtils2.debug("ConnectivityManager_networkChanged");

            SystemApplication.connectivityManager = (ConnectivityManager) SystemApplication
                    .initBeanFactory().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            SystemApplication.activeNetworkInfo = SystemApplication.connectivityManager
                    .getActiveNetworkInfo();
            if (SystemApplication.activeNetworkInfo != null && SystemApplication.activeNetworkInfo.isAvailable()) {
                SystemApplication.activeNetworkInfo.getTypeName();

                LogUtils2.info("---------->network-available");
                // This branch acts only when the flag was set by an earlier loss in the else
                // branch. On a first connect nothing is shown or started.
                if (SystemApplication.isWasDisconnected()) {
                    ToastHelper.show(SystemApplication.initBeanFactory(),
                            "网络连接已恢复");
                    SystemApplication.startKeepAliveTimer();
                }
            } else {
                SystemApplication.setWasDisconnected(true);
                ToastHelper.show(SystemApplication.initBeanFactory(), "网络连接已断开");

                LogUtils2.info("---------->network-error");
                SystemApplication.stopChatService(SystemApplication
                        .initBeanFactory());
            }

        }

    }
}
