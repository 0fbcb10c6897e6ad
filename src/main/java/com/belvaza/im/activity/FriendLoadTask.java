/*
 * The background step reads contacts and existing friends through the activity's DAOs, and
 * onPostExecute then hands the merged list to the activity on the UI thread.
 */
package com.belvaza.im.activity;

import android.os.AsyncTask;

import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.rest.entities.my.FriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads contacts for the logged-in user in the background, leaving out those that are already
 * friends, and merges both lists sorted. Any exception gives an empty result.
 */
class FriendLoadTask extends AsyncTask<Long, Void, List<FriendInfo>> {

    final CgroupCreateActivity activity;
    FriendLoadTask(CgroupCreateActivity activity){
        this.activity = activity;
    }
    @Override
    protected List<FriendInfo> doInBackground(Long... params) {
        List<FriendInfo> result = null;
        try {
            result = new ArrayList<FriendInfo>();
            // 1、获取通讯录
            List<UserInfo> userInfos = activity.userDao.queryContacts(activity.loginUser.getId());

            //2、移除已经存在的好友记录
            List<FriendInfo> myFriendInfos = activity.groupDao.queryFriends(activity.loginUser.getId());
            for (int i = 0; i < myFriendInfos.size(); i++) {
                long id = myFriendInfos.get(i).getId();
                // Removal shifts later items down, so j is stepped back to test the same index
                // again. A contact with a null ID throws here, and the catch turns that into an
                // empty list.
                for (int j = 0; j < userInfos.size(); j++) {
                    UserInfo userInfo = userInfos.get(j);
                    if (userInfo.getID().longValue() == id) {
                        userInfos.remove(userInfo);
                        j--;
                    }
                }
            }
            for (UserInfo userInfo : userInfos) {
                result.add(activity.toFriendInfo(userInfo));
            }

            for (FriendInfo friendInfo : myFriendInfos) {
                result.add(friendInfo);
            }

            // Sorting uses FriendInfo's natural ordering, so contacts and friends end up
            // interleaved rather than in two blocks.
            Collections.sort(result);
        } catch (Exception e){
            result = new ArrayList<FriendInfo>();
        }

        return result;
    }

    @Override
    protected void onPostExecute(List<FriendInfo> friendInfos) {
        onFriendsLoaded(friendInfos);
    }

    protected void onFriendsLoaded(List<FriendInfo> result) {
        // Each friend is first marked against the activity's existing members, and only then is
        // the list given to the adapter and kept as allFriends.
        for (FriendInfo friend : result) {
            activity.markChecked(friend, activity.existingMembers);
        }
        activity.adapter.addGroups(result);
        activity.allFriends = result;
        LogUtils.debug("通讯录数据已重新加载。"+System.currentTimeMillis());
    }
}
