package com.belvaza.ui.common;

import android.view.View;

/**
 * 标题栏设置菜单点击：优先交给页面设置的监听，否则由headTitleSettingClick处理
 */
class HeadSettingClickListener implements View.OnClickListener {

    final AppBaseActivity activity;

    HeadSettingClickListener(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mHead_setClickListener != null) {
            activity.mHead_setClickListener.onClick(v);
        } else {
            activity.headTitleSettingClick();
        }
    }
}
