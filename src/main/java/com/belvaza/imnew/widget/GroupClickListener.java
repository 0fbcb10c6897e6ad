/*
 * Attached to every group icon by GroupListItemWidget.bindItem. Its onClick body is empty, so a
 * tap on the icon triggers nothing here.
 */
package com.belvaza.imnew.widget;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
    final GroupListItemWidget widget;

    GroupClickListener(GroupListItemWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
    }
}
