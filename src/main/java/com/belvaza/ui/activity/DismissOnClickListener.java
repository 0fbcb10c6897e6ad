package com.belvaza.ui.activity;

import android.view.View;

/**
 * 关闭绑定成功对话框 - 用于MessageLoginAndRegistActivity
 */
class DismissOnClickListener implements View.OnClickListener {

	final MessageLoginAndRegistActivity activity;

	DismissOnClickListener(MessageLoginAndRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
