/*
 * Click handler that empties the school name input on the school selection screen by setting its
 * text to an empty string.
 */
package com.belvaza.ui.activity;

import android.view.View;

/**
 * 学校输入清除监听器 - 用于Register_SelectSchool1Activity
 */
class SchoolInputClearListener implements View.OnClickListener {
    final Register_SelectSchool1Activity activity;
    
    SchoolInputClearListener(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.schoolNameEdit.setText("");
    }
}
