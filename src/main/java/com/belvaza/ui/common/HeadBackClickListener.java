package com.belvaza.ui.common;

import android.view.View;

/**
 * 标题栏返回：优先交给页面设置的返回监听，其次由headTitleBackClick处理，否则按返回键处理
 */
class HeadBackClickListener implements View.OnClickListener {

    final AppBaseActivity activity;

    HeadBackClickListener(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mHeadBackClick != null) {
            activity.mHeadBackClick.onClick(v);
        } else if (!activity.headTitleBackClick()) {
            activity.onBackClick();
        }
    }
}
