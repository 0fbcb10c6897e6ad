/*
 * Turns a tap on a conversation row into that conversation's own onClick, looked up through the
 * fragment's adapter.
 */
package com.belvaza.imnew.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.imnew.model.Conversation;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {

    final WXConversationFragment fragment;

    ConversationItemClickListener(WXConversationFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is ignored and later positions shift down by one, so a tap at position 3
        // opens adapter item 2.
        if (position > 0)
            ((Conversation) fragment.adapter.getItem(position - 1)).onClick(fragment.getContext());
    }

}
