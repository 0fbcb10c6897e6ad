package com.belvaza.ui.common;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 点击网络错误提示，打开系统网络设置
 */
class NetWorkTipsClickListener implements View.OnClickListener {

    final AppBaseActivity activity;

    NetWorkTipsClickListener(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
