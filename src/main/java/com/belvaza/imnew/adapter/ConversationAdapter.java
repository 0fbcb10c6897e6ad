/*
 * Adapter for a conversation list whose first row is a fixed header widget and whose remaining
 * rows show the Conversation items. Header clicks and item deletes reach the owner through relay
 * classes that read the listeners set here at click time, so those listeners can be set or
 * replaced after rows are built.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.imnew.model.Conversation;
import com.belvaza.imnew.widget.ConversationHeaderWidget;
import com.belvaza.imnew.widget.ConversationListItemWidget;

import java.util.List;

public class ConversationAdapter extends ArrayAdapter<Conversation> {

    private static final int VIEW_TYPE_COUNT = 2;
    
    private static final int TYPE_HEADER = 0;
    
    private static final int TYPE_ITEM = TYPE_HEADER + 1;
    
    ConversationHeaderWidget.HeaderClickListener headerListener;
    
    ConversationListItemWidget.ItemDeleteListener itemListener;
    
    public ConversationAdapter(Context context, List<Conversation> conversations) {
        super(context, 0, conversations);
    }
    
    public void setHeaderListener(ConversationHeaderWidget.HeaderClickListener listener) {
        headerListener = listener;
    }
    
    public void setItemListener(ConversationListItemWidget.ItemDeleteListener listener) {
        itemListener = listener;
    }
    
    @Override
    public int getCount() {
        // Adds one row for the header, so 3 conversations give 4 rows, and an empty list still
        // shows the header.
        return super.getCount() + 1;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header and every other row is an item; this has to agree with the two view
        // types reported below so that a recycled view comes back as the right widget class.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = null;
        switch (type) {
        case TYPE_HEADER:
            if (convertView == null) {
                v = new ConversationHeaderWidget(getContext());
            } else {
                v = convertView;
            }
            ConversationHeaderWidget header = (ConversationHeaderWidget)v;
            // A new relay is made on each bind, and it checks headerListener only when a click
            // happens.
            header.setListener(new ConversationHeaderListener(this));
            break;
        case TYPE_ITEM:
            if (convertView == null) {
                v = new ConversationListItemWidget(getContext());
            } else {
                v = convertView;
            }
            ConversationListItemWidget item = (ConversationListItemWidget)v;
            // Shifts by one to skip the header, so list row 1 binds conversation 0.
            item.bindItem(getItem(position - 1));
            item.setDeleteListener(new ConversationItemListener(this));
            break;
        }
        return v;
    }
    
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

}
