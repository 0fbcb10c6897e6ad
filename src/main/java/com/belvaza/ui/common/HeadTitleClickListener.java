package com.belvaza.ui.common;

import android.view.View;

/**
 * 标题点击，交给页面设置的标题监听
 */
class HeadTitleClickListener implements View.OnClickListener {

    final AppBaseActivity activity;

    HeadTitleClickListener(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mHeadTitleClick != null) {
            activity.mHeadTitleClick.onClick(v);
        }
    }
}
