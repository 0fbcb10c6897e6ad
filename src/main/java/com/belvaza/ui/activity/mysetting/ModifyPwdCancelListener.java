package com.belvaza.ui.activity.mysetting;

import android.view.View;

class ModifyPwdCancelListener implements View.OnClickListener {

	final ModifyPwdActivity activity;

	ModifyPwdCancelListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
