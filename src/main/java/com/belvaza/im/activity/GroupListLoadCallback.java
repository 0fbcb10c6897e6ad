/*
 * Installs loaded contact groups in CataLogTreeActivity's tree. A non-empty list gets a header
 * row, a new ContactTreeAdapter filled with the groups, the tree listeners, and every group
 * expanded. A null or empty list only calls refreshLayout.f().
 */
package com.belvaza.im.activity;

import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.GroupInfo;
import com.drarara.jinmifeng.ncp.im.friendsync.GroupLoadTask;
import com.beldatix.mobile.core.util.LogUtils;

import java.util.List;

class GroupListLoadCallback implements GroupLoadTask.GroupLoadListener {

    final CataLogTreeActivity activity;

    GroupListLoadCallback(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsLoaded(List<GroupInfo> list) {
        if (list != null && list.size() > 0) {
            this.activity.treeView.setHeaderView(this.activity.getLayoutInflater().inflate(R.layout.item_im_tree_group, this.activity.treeView, false));

            // Each load builds a new adapter; clearGroups empties it before addGroups fills it.
            this.activity.adapter = new ContactTreeAdapter(this.activity, this.activity.treeView);
            this.activity.adapter.clearGroups();
            this.activity.adapter.addGroups(list);
            LogUtils.debug("通讯录数据已重新加载。" + System.currentTimeMillis());
            this.activity.treeView.setAdapter(this.activity.adapter);
            this.activity.setTreeListeners();
            // The count comes from the adapter just attached by setAdapter, so each loaded group
            // is expanded.
            for (int i = 0; i < this.activity.adapter.getGroupCount(); i++) {
                this.activity.treeView.expandGroup(i);
            }
        } else {
            this.activity.refreshLayout.f();
        }
    }
}
