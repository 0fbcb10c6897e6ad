/*
 * Click handler for the school search retry action; it only calls requestLocation2 on the activity
 * and changes no other state.
 */
package com.belvaza.ui.activity;

import android.view.View;

/**
 * 学校搜索重试点击监听器 - 用于Register_SelectSchool1Activity
 */
class SchoolSearchRetryClickListener implements View.OnClickListener {
    final Register_SelectSchool1Activity activity;
    
    SchoolSearchRetryClickListener(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.requestLocation2();
    }
}
