package com.belvaza.ui.activity.mysetting;

import android.view.View;

/**
 * 确认后向原手机号发送验证码
 */
class ConfirmDialogOkListener implements View.OnClickListener {

	final ModifyMobileAuthienActivity activity;

	ConfirmDialogOkListener(ModifyMobileAuthienActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.sendOldMobileSms();
		activity.confirmDialog.dismiss();
	}
}
