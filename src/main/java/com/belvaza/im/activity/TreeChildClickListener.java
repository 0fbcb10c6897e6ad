/*
 * Acts on a tapped contact in CataLogTreeActivity's tree. A registered contact of type 0 opens
 * WXChatActivity with its id as text, and a contact of type 1 dials its phone number. Other cases
 * do nothing.
 */
package com.belvaza.im.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.drarara.jinmifeng.ncp.im.entities.GroupInfo;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.utils.DeviceUtils;

class TreeChildClickListener implements ExpandableListView.OnChildClickListener {

    final CataLogTreeActivity activity;

    TreeChildClickListener(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        GroupInfo model = (GroupInfo) this.activity.adapter.getGroup(groupPosition);
        // The child is read from the group's own list, so the click positions must match the
        // adapter's current data.
        UserInfo user = (UserInfo) model.getChilds().get(childPosition);
        if (user.isRegedit() && user.getType() == 0) {
            WXChatActivity.start(this.activity, String.valueOf(user.getID()));
        } else if (user.getType() == 1) {
            String telNum = user.getTelNum();
            String name = user.getName();
            // An empty number or name is only logged; dialNumber is still called with the number.
            if (TextUtils.isEmpty(telNum) || TextUtils.isEmpty(name)) {
                LogUtils.debug("phoneNumber is empty!");
            }
            DeviceUtils.dialNumber(this.activity, telNum);
        }
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }
}
