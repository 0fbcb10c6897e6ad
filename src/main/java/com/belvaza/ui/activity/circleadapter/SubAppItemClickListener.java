/*
 * Forwards a tap on a sub-app cell to the adapter's listener, read at click time, passing the app
 * and the cell view captured at bind time.
 */
package com.belvaza.ui.activity.circleadapter;

import android.view.View;

import com.belvaza.rest.entities.index.SubApp;

class SubAppItemClickListener implements View.OnClickListener {
    final SubAppGridItemAdapter adapter;

    final SubApp app;

    final View view;

    SubAppItemClickListener(SubAppGridItemAdapter adapter, SubApp app, View view) {
        this.adapter = adapter;
        this.app = app;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(app, this.view);
        }
    }
}
