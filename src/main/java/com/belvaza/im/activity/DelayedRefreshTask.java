/*
 * Runnable posted by CataLogBroadcastReceiver; when it runs, it reloads the activity's groups for
 * the login user's id.
 */
package com.belvaza.im.activity;

class DelayedRefreshTask implements Runnable {
    final CataLogBroadcastReceiver receiver;

    DelayedRefreshTask(CataLogBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.loadGroups(receiver.activity.loginUser.getId());
    }
}
