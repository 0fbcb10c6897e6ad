/*
 * Routes a tap on a recommendation page to the adapter's openRecommend, carrying the item that was
 * bound when the page was created.
 */
package com.belvaza.ui.activity.circleadapter;

import android.view.View;

import com.belvaza.rest.entities.index.RecommendPosiInfo;

class HomeRecommendPosClickListener implements View.OnClickListener {
    final HomeRecommendPosPagerAdapter adapter;

    final RecommendPosiInfo info;

    HomeRecommendPosClickListener(HomeRecommendPosPagerAdapter adapter, RecommendPosiInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openRecommend(info);
    }
}
