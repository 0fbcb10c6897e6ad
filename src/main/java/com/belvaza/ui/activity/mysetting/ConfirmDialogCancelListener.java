package com.belvaza.ui.activity.mysetting;

import android.view.View;

class ConfirmDialogCancelListener implements View.OnClickListener {

	final ModifyMobileAuthienActivity activity;

	ConfirmDialogCancelListener(ModifyMobileAuthienActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
