/*
 * When the unbind dialog is confirmed, asks the activity to request an SMS code and then dismisses
 * the confirmation dialog.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

/**
 * 点击确认后继续解绑操作
 * 
 */
class UnbindConfirmListener implements View.OnClickListener {

	final EcardUnbindActivity activity;

	UnbindConfirmListener(EcardUnbindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestSmsCode();
		activity.confirmDialog.cancel();
	}
}
