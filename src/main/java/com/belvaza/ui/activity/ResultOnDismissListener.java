package com.belvaza.ui.activity;

import android.content.DialogInterface;

/**
 * 绑定成功对话框关闭后带RESULT_OK结束页面 - 用于MessageLoginAndRegistActivity
 */
class ResultOnDismissListener implements DialogInterface.OnDismissListener {

	final MessageLoginAndRegistActivity activity;

	ResultOnDismissListener(MessageLoginAndRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setResult(MessageLoginAndRegistActivity.RESULT_OK);
		activity.finish();
	}
}
