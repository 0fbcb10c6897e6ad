/*
 * Click handler that only dismisses the dialog held by the phone-number screen; it sends no code
 * and changes no other state.
 */
package com.belvaza.ui.activity;

import android.view.View;

/**
 * 关闭对话框监听器 - 用于Register_InputPhoneNumActivity
 */
class RegisterPhoneDismissClickListener implements View.OnClickListener {
    final Register_InputPhoneNumActivity activity;
    
    RegisterPhoneDismissClickListener(Register_InputPhoneNumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
