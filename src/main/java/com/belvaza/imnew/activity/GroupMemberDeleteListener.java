/*
 * Confirms removal of one group member: a tap closes the confirmation dialog, takes the member at
 * the row position fixed when the listener was built, and asks the activity's groupManager to
 * remove that single user from the current group.
 */
package com.belvaza.imnew.activity;

import android.view.View;

import com.tencent.TIMGroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

class GroupMemberDeleteListener implements View.OnClickListener {
    final WXCgroupOperateyActivity activity;
    final int position;

    GroupMemberDeleteListener(WXCgroupOperateyActivity activity,int position){
        this.activity=activity;
        this.position=position;
    }


    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        TIMGroupMemberInfo item=(TIMGroupMemberInfo)activity.memberAdapter.getItem(position);
        List<String> items=new ArrayList<String>();
        items.add(item.getUser());
        // The callback keeps this listener so it can reach the activity and refresh the member
        // list on success.
        activity.groupManager.deleteGroupMembers(activity.group.getIdentify(), items, new GroupMemberDeleteCallback(this));
    }
}
