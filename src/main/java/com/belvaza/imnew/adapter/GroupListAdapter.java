/*
 * Adapter that binds ProfileItem group entries to GroupListItemWidget rows and reuses a recycled
 * widget when one is available.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.imnew.listener.ProfileItem;
import com.belvaza.imnew.widget.GroupListItemWidget;

import java.util.List;

/**
 * 群信息适配器
 */
public class GroupListAdapter extends ItemListAdapter<ProfileItem> {

    public GroupListAdapter(Context context, List<ProfileItem> datas) {
        super(context);
        // The list passed in becomes the backing items without a copy, so changes to it appear
        // after the list is refreshed.
        items = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupListItemWidget item;
        if (convertView == null) {
            item = new GroupListItemWidget(context);
        } else {
            item = (GroupListItemWidget)convertView;
        }
        
        item.bindItem((ProfileItem)getItem(position));
        return item;
    }

}
