/*
 * Forwards a tap on a banner row to the adapter's listener field, read at click time, and passes
 * the banner that was bound when this listener was created.
 */
package com.belvaza.ui.activity.circleadapter;

import android.view.View;

import com.belvaza.rest.entities.index.BannerInfo;

class BannerItemClickListener implements View.OnClickListener {
    final BannerListAdapter adapter;

    final BannerInfo banner;

    BannerItemClickListener(BannerListAdapter adapter, BannerInfo banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onBannerSelected(banner);
        }
    }
}
