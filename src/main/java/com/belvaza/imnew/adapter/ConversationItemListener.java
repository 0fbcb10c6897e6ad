/*
 * Relays a row's delete request, with its Conversation, to the adapter's current itemListener and
 * ignores the request while that listener is null.
 */
package com.belvaza.imnew.adapter;

import com.belvaza.imnew.model.Conversation;
import com.belvaza.imnew.widget.ConversationListItemWidget;

class ConversationItemListener
    implements ConversationListItemWidget.ItemDeleteListener
{

    final ConversationAdapter adapter;

    public void onDelete(Conversation conversation)
    {
        if(adapter.itemListener != null)
            adapter.itemListener.onDelete(conversation);
    }

    ConversationItemListener(ConversationAdapter conversationadapter)
    {
        adapter = conversationadapter;
    }
}
