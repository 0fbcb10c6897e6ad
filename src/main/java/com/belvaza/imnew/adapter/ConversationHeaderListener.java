/*
 * Relays the header widget's friend, group and contact clicks to the adapter's current
 * headerListener. It reads that listener at click time and does nothing while it is null.
 */
package com.belvaza.imnew.adapter;

import com.belvaza.imnew.widget.ConversationHeaderWidget;

class ConversationHeaderListener
    implements ConversationHeaderWidget.HeaderClickListener
{

    final ConversationAdapter adapter;

    public void onFriendClick()
    {
        if(adapter.headerListener != null)
            adapter.headerListener.onFriendClick();
    }

    public void onGroupClick()
    {
        if(adapter.headerListener != null)
            adapter.headerListener.onGroupClick();
    }

    public void onContactClick()
    {
        if(adapter.headerListener != null)
            adapter.headerListener.onContactClick();
    }

    ConversationHeaderListener(ConversationAdapter conversationadapter)
    {
        adapter = conversationadapter;
    }
}
