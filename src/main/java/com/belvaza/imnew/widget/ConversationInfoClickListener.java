/*
 * Hands a tap on the row's info area to the conversation itself, using the widget's context. What
 * happens therefore depends on the Conversation implementation.
 */
package com.belvaza.imnew.widget;

import android.view.View;

import com.belvaza.imnew.model.Conversation;

class ConversationInfoClickListener implements View.OnClickListener {
    final ConversationListItemWidget widget;
    final Conversation item;

    ConversationInfoClickListener(ConversationListItemWidget widget, Conversation item) {
        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onClick(widget.getContext());
    }
}
