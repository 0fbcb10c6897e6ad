/*
 * Forwards a tap on the delete control to the owning widget's deleteListener, passing the
 * conversation captured when the row was bound. The listener field is read when clicked, so a
 * later setDeleteListener call takes effect, and nothing happens while it is null.
 */
package com.belvaza.imnew.widget;

import android.view.View;

import com.belvaza.imnew.model.Conversation;

class ConversationDeleteClickListener implements View.OnClickListener {

    final ConversationListItemWidget widget;
    final Conversation item;

    ConversationDeleteClickListener(ConversationListItemWidget widget, Conversation item) {
        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (widget.deleteListener != null) {
            widget.deleteListener.onDelete(item);
        }
    }
}
