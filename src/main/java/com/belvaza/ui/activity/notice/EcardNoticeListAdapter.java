/*
 * Lists EcardNoticeItem entries as EcardNoticeItemView rows, each bound to its item, and shows a
 * month header on the first row of each month.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.message.EcardNoticeItem;

public class EcardNoticeListAdapter extends ItemListAdapter<EcardNoticeItem> {

    public EcardNoticeListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the id of the last item, or 0 when the list is null or empty.
     */
    public long getLastId() {
        if(items == null || items.size() == 0)
            return 0L;
        return items.get(items.size() - 1).getId();
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        if(convertView == null)
            convertView = new EcardNoticeItemView(context);
        EcardNoticeItemView itemView = (EcardNoticeItemView)convertView;
        EcardNoticeItem itemVo = (EcardNoticeItem)getItem(position);
        itemView.bindItem(itemVo);
        // the month header is shown on the first item of every month
        if(position == 0) {
            itemView.setMonthHeaderVisible(true);
        } else {
            // Compares the year-month strings of this item and the one above. If rows 0 and 1
            // share a month and row 2 is in another, headers show on rows 0 and 2 only. The header
            // state is set on every bind, so a recycled view never keeps a stale header.
            String lastTime = ((EcardNoticeItem)getItem(position - 1)).getActiveTimeString("yyyy年MM月");
            if(!itemVo.getActiveTimeString("yyyy年MM月").equals(lastTime))
                itemView.setMonthHeaderVisible(true);
            else
                itemView.setMonthHeaderVisible(false);
        }
        return convertView;
    }

}
