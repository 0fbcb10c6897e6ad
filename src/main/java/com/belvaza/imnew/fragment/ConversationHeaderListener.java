/*
 * Routes the conversation list's three header taps. Friend and group taps start
 * WXFriendListActivity or WXCataLogGroupActivity from the fragment's context. A contact tap defers
 * to the fragment, which chooses between StudentBindActivity and CataLogTreeActivity.
 */
package com.belvaza.imnew.fragment;

import android.content.Intent;

import com.belvaza.imnew.activity.WXCataLogGroupActivity;
import com.belvaza.imnew.activity.WXFriendListActivity;
import com.belvaza.imnew.widget.ConversationHeaderWidget;

class ConversationHeaderListener implements ConversationHeaderWidget.HeaderClickListener {

    final WXConversationFragment fragment;

    ConversationHeaderListener(WXConversationFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onFriendClick() {

        Intent intent = new Intent(fragment.getContext(), WXFriendListActivity.class);
        fragment.getContext().startActivity(intent);
    }

    @Override
    public void onGroupClick() {
        Intent intent = new Intent(fragment.getContext(), WXCataLogGroupActivity.class);
        fragment.getContext().startActivity(intent);

    }

    @Override
    public void onContactClick() {
        // The choice lives in the fragment because it depends on the login user the fragment
        // holds.
        fragment.openCatalogOrBind();
    }

}
