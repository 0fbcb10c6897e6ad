/*
 * Runs once, from the timer set in startKeepAliveTimer. While the app is marked disconnected it
 * logs in again with a changed key; otherwise it cancels that timer so nothing more is pending.
 */
package com.belvaza.support;

import com.beldatix.remote.ChangeKeyAndLoginUtil;

import java.util.TimerTask;

final class KeepAliveTask extends TimerTask {

    @Override
    public void run() {
        boolean isDis = SystemApplication.isWasDisconnected();
        if (isDis) {

            ChangeKeyAndLoginUtil.changeKeyAndLogin(SystemApplication.isWasDisconnected());
        } else {
            SystemApplication.keepAliveTimer.cancel();
        }
    }

}
