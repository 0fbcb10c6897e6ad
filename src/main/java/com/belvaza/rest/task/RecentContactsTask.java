package com.belvaza.rest.task;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvaza.support.SystemApplication;

/**
 * 收到聊天消息后刷新：更新未读数，再广播让最近联系人列表从本地库重新读取
 */
public class RecentContactsTask extends AsyncTask<Void, Void, Void> {

    public static final String ACTION_UPDATE_RECENT_CONTACTS = "com.drarara.mobile.ncp.friend.updaterecentcontacts";

    @Override
    protected Void doInBackground(Void... params) {
        UnreadPoller.updateUnreadCount(new ContentValues());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        SystemApplication.getContext().sendBroadcast(new Intent(ACTION_UPDATE_RECENT_CONTACTS));
    }
}
