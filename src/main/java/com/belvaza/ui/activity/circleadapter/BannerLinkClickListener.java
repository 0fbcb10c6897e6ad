/*
 * Handles a tap on a pager banner image: when the banner has a URL, it logs the click through the
 * adapter, tracks it, and opens the URL as an implicit intent.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.BehaviorAnalysisUtil;

class BannerLinkClickListener implements View.OnClickListener {
    final BannerViewPagerAdapter adapter;

    final BannerInfo info;

    BannerLinkClickListener(BannerViewPagerAdapter adapter, BannerInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!TextUtils.isEmpty(info.getUrl())) {
                adapter.recordEvent(String.valueOf(info.getId()), "点击Banner", "主页", null);
                BehaviorAnalysisUtil.trackBanner(adapter.context, info.getUrl());
                Intent intent = new Intent();
                intent.setData(Uri.parse(info.getUrl()));
                adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
            ToastHelper.show(adapter.context, "打开失败：地址不合法");
        }
    }
}
