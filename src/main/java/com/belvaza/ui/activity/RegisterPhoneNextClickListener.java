/*
 * Click handler for the dialog's next action on the phone-number screen. It sends a binding code
 * in bind-mobile mode and a registration code otherwise, then closes the dialog.
 */
package com.belvaza.ui.activity;

import android.view.View;

/**
 * 下一步点击监听器 - 用于Register_InputPhoneNumActivity
 */
class RegisterPhoneNextClickListener implements View.OnClickListener {
    final Register_InputPhoneNumActivity activity;
    
    RegisterPhoneNextClickListener(Register_InputPhoneNumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.bindMobileMode) {
            activity.sendBindCode();
        } else {
            activity.sendRegistCode();
        }
        activity.dialog.dismiss();
    }
}
