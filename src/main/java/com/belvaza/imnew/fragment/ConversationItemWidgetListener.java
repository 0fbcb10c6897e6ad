/*
 * Forwards a row's delete action to the fragment, which asks the presenter first and drops the
 * conversation from the list only when that call returns true.
 */
package com.belvaza.imnew.fragment;

import com.belvaza.imnew.model.Conversation;
import com.belvaza.imnew.widget.ConversationListItemWidget;

class ConversationItemWidgetListener implements ConversationListItemWidget.ItemDeleteListener {

    final WXConversationFragment fragment;

    ConversationItemWidgetListener(WXConversationFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onDelete(Conversation conversation) {

        fragment.removeConversation(conversation);
    }
}
