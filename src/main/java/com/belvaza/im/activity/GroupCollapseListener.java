/*
 * When a tree group collapses, clears its new-item count in userDao, keyed by login user and group
 * index. It also clears the count on the GroupInfo in memory and redraws the tree.
 */
package com.belvaza.im.activity;

import android.widget.ExpandableListView;

import com.drarara.jinmifeng.ncp.im.entities.GroupInfo;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final CataLogTreeActivity activity;

    GroupCollapseListener(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupIndex) {
        GroupInfo groupInfo = (GroupInfo) this.activity.adapter.getGroup(groupIndex);
        // Groups whose new count is zero or below skip the DAO write and the redraw.
        if (groupInfo != null && groupInfo.getNewCount() > 0) {
            activity.userDao.clearNewCount(this.activity.loginUser.getId(), groupInfo.getIndex());
            groupInfo.setNewCount(0);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
