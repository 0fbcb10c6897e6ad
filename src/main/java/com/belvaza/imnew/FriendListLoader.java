/*
 * Loads chat friend profiles for the given user IDs by starting a FriendInfoTask, which receives
 * this loader with its cache and Handler.
 */
package com.belvaza.imnew;

import android.os.Handler;

import com.belvaza.utils.LogUtils2;

import java.util.List;

/**
 * 加载聊天好友资料
 */
public class FriendListLoader {

    com.belvaza.imnew.b.UserInfoDao friendCache = new com.belvaza.imnew.b.UserInfoDao();
    Handler handler = new Handler();

    public void loadFriendInfo(List<String> userId, boolean fromFriendShip, final FriendsLoadCallback callback) {

        LogUtils2.debug("---获取聊天好友信息-----" + (userId == null ? 0 : userId.size()));
        // A null or empty list starts no task; the callback, if given, runs at once on the
        // caller's thread.
        if (userId == null || userId.size() == 0) {
            if (callback != null) {
                callback.onLoaded();
            }
            return;
        }
        new FriendInfoTask(this, fromFriendShip, userId, callback).start();
    }

    public interface FriendsLoadCallback {

        void onLoaded();
    }
}
