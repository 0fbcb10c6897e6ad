/*
 * Reacts to three broadcast actions for CataLogTreeActivity, reading and writing that activity's
 * adapter, userDao, loadTask and loginUser directly. The recent-contacts action rebuilds the
 * children of the recent-contacts group from the DAO and redraws the tree. The refresh action
 * cancels a running load task and schedules DelayedRefreshTask after 500 ms.
 * ACTION_REFRESH_CATALOG_GROUP calls startSync. Each check calls equals on intent.getAction(), so
 * every delivered intent must carry an action.
 */
package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.drarara.jinmifeng.ncp.im.entities.GroupInfo;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;

import java.util.Iterator;
import java.util.List;

class CataLogBroadcastReceiver extends BroadcastReceiver {

    final CataLogTreeActivity activity;

    CataLogBroadcastReceiver(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.drarara.mobile.ncp.friend.updaterecentcontacts")) {
            // The DAO query runs before the group is located, so it runs even when no such group
            // exists.
            List<UserInfo> mapData = this.activity.userDao.getRecentContacts(activity.loginUser.getId());
            Iterator<GroupInfo> it = this.activity.adapter.getGroups().iterator();
            while (it.hasNext()) {
                GroupInfo groupInfo = it.next();
                // the group with index -99 holds the recent contacts
                if (groupInfo.getIndex() == -99) {
                    // The children are cleared before the loop, so the duplicate check only
                    // compares entries within mapData: an id listed twice is added once, because
                    // the second copy finds the first among the children.
                    groupInfo.getChilds().clear();
                    for (UserInfo userInfo : mapData) {
                        boolean b = false;
                        Iterator<UserInfo> childIt = groupInfo.getChilds().iterator();
                        while (childIt.hasNext()) {
                            UserInfo childInfo = childIt.next();
                            if (userInfo.getID().longValue() == childInfo.getID().longValue()) {
                                b = true;
                                break;
                            }
                        }
                        if (!b) {
                            groupInfo.addChildModel(userInfo);
                        }
                    }
                    // Returns after the first matching group, so later groups with the same index
                    // are not touched.
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
            }
            return;
        }
        if (intent.getAction().equals("com.drarara.mobile.ncp.friend.refresh")) {
            // Only a task still in RUNNING state is cancelled; cancel(true) may interrupt its
            // worker thread.
            if (activity.loadTask != null && activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                activity.loadTask.cancel(true);
            }
            // A Handler created with no arguments posts to the looper of the thread running
            // onReceive.
            new Handler().postDelayed(new DelayedRefreshTask(this), 500);
        } else if (intent.getAction().equals("ACTION_REFRESH_CATALOG_GROUP")) {
            activity.startSync();
        }
    }
}
