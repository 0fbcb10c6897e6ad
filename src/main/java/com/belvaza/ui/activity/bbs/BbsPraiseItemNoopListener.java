/*
 * Item-click listener built with a BbsLikerDetailActivity. Its onItemClick takes no action, so
 * clicking a row changes nothing.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.AdapterView;

class BbsPraiseItemNoopListener implements android.widget.AdapterView.OnItemClickListener {
    final BbsLikerDetailActivity activity;

    BbsPraiseItemNoopListener(BbsLikerDetailActivity likerDetailActivity) {
        activity = likerDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
