/*
 * Broadcast receiver that starts a list refresh on the topic detail screen for each broadcast it
 * receives. The intent's contents are not read.
 */
package com.belvaza.ui.activity.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TopicRefreshReceiver extends BroadcastReceiver {
    final TopicDetailActivity activity;

    TopicRefreshReceiver(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.activity.listView.startRefresh();
    }
}
