/*
 * Adapter that shows ChatMessage2 items in ChatListItemWidget rows and reuses a recycled row
 * whenever the list offers one.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.widget.ChatListItemWidget;

import java.util.List;

public class ChatListAdapter extends ArrayAdapter<ChatMessage2> {
    
    public ChatListAdapter(Context context, List<ChatMessage2> conversations) {
        super(context, 0, conversations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatListItemWidget item;
        if (convertView == null) {
            item = new ChatListItemWidget(getContext());
        } else {
            item = (ChatListItemWidget)convertView;
        }
        // Each message is checked against the one shown above it before it is bound, so checkStale
        // receives null for the first row and has to handle it.
        ChatMessage2 pre = position == 0 ? null : getItem(position - 1);
        ChatMessage2 now = getItem(position);
        now.checkStale(pre);
        item.bindItem(getItem(position));
        return item;
    }

}
