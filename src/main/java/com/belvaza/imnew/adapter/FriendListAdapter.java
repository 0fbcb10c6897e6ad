/*
 * Adapter for friend rows that reuses FriendListItemWidget views and shows a selection checkbox on
 * every row while selectable is set.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.imnew.widget.FriendListItemWidget;

import java.util.List;

/**
 * 好友列表适配器
 */
public class FriendListAdapter extends ItemListAdapter<FriendItem> {

    /**
     * Read on each getView call, so a change appears only after the list redraws.
     */
    private boolean selectable = false;
    
    public FriendListAdapter(Context context, List<FriendItem> datas) {
        super(context);
        // The given list becomes the backing items as is, without a copy, so later edits to it
        // show after a refresh.
        items = datas;
    }

    /**
     * Does not trigger a redraw itself; call notifyDataSetChanged or refresh the list afterwards.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendListItemWidget item;
        if (convertView == null) {
            item = new FriendListItemWidget(context);
        } else {
            item = (FriendListItemWidget)convertView;
        }
        FriendItem friendItem = (FriendItem)getItem(position);
        //需要显示选择框
        item.setCheckVisible(selectable);
        // Position 0 passes null as the previous sort letter; later rows pass the letter of
        // the row before.
        item.bindItem(friendItem, position > 0 ? items.get(position - 1).getSortLetter() : null);
        return item;
    }

}
