package com.belvaza.ui.activity.bbs;

import android.view.View;

/**
 * Forwards the chat/add-friend click to the adapter's state listener with the friend flag, and
 * does nothing while no listener is set.
 */
class ClickDelegateListener implements View.OnClickListener {
    final BbsHomePageAdapter adapter;

    ClickDelegateListener(BbsHomePageAdapter bbsHomePageAdapter) {
        this.adapter = bbsHomePageAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.adapter.stateListener != null) {
            this.adapter.stateListener.onClick(this.adapter.isFriend);
        }
    }
}
