package com.belvaza.ui.activity.bbs;

import android.view.View;

/**
 * Forwards the click to the adapter's current listener and target, and does nothing while no
 * listener is set.
 */
class ClickDelegateListener implements View.OnClickListener {
    final BbsHomePageAdapter adapter;

    ClickDelegateListener(BbsHomePageAdapter bbsHomePageAdapter) {
        this.adapter = bbsHomePageAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.adapter.clickListener != null) {
            this.adapter.clickListener.onClick(this.adapter.clickTarget);
        }
    }
}
