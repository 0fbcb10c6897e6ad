/*
 * Forwards reply-button clicks from the topic header to the listener given to
 * setHeaderClickListener, looked up at click time so a later call to that setter still applies.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class TopicHeaderClickListener implements View.OnClickListener {
    final BbsDetailAdapter adapter;

    TopicHeaderClickListener(BbsDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.headerClickListener != null) {
            adapter.headerClickListener.onClick(v);
        }
    }
}
