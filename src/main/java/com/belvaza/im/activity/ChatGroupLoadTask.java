/*
 * Loads the login user's chat groups from groupDao on a background thread, then installs them in
 * CataLogGroupActivity on the UI thread. doInBackground calls loadChatGroups, and onPostExecute
 * hands its result to showChatGroups. That method rebuilds the activity's groupAdapter, groups
 * field, list adapter and listeners. A DAO exception is printed and yields null, which takes the
 * same path as an empty list.
 */
package com.belvaza.im.activity;

import android.os.AsyncTask;

import com.drarara.jinmifeng.ncp.im.entities.ChatGroupInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.im.chat.ChatGroupListAdapter;

import java.util.List;

class ChatGroupLoadTask extends AsyncTask {

    final CataLogGroupActivity activity;

    ChatGroupLoadTask(CataLogGroupActivity activity) {
        this.activity = activity;
    }

    protected List<ChatGroupInfo> loadChatGroups(Long... ownerId) {
        List<ChatGroupInfo> result = null;
        try {
            result = this.activity.groupDao.getChatGroups(this.activity.loginUser.getId().longValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void showChatGroups(List<ChatGroupInfo> chatGroups) {
        // Both branches build a new ChatGroupListAdapter, attach it and reattach listeners. Only
        // the non-empty branch enables the search view and fills the adapter, and the empty branch
        // sets groups to null.
        if (chatGroups != null && chatGroups.size() > 0) {
            if (!this.activity.searchView.isEnabled()) {
                this.activity.searchView.setEnabled(true);
            }
            this.activity.groupAdapter = null;
            this.activity.groupAdapter = new ChatGroupListAdapter(this.activity);
            this.activity.groups = chatGroups;
            this.activity.groupAdapter.replaceItems(chatGroups);
            LogUtils.debug("通讯录数据已重新加载。" + System.currentTimeMillis());
            this.activity.listView.setAdapter(this.activity.groupAdapter);
            this.activity.setListeners();
        } else {
            this.activity.groupAdapter = new ChatGroupListAdapter(this.activity);
            LogUtils.debug("通讯录数据已重新加载。" + System.currentTimeMillis());
            this.activity.groups = null;
            this.activity.listView.setAdapter(this.activity.groupAdapter);
            this.activity.setListeners();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadChatGroups((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object params) {
        // onPostExecute runs on the UI thread, which is why the activity's views can be changed
        // from here.
        showChatGroups((List) params);
    }
}
