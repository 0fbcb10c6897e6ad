/*
 * Default negative-button listener for AbstractActivity alerts; a click just dismisses that
 * activity's tracked alert dialog.
 */
package com.beldatix.mobile.app.ui;

import android.content.DialogInterface;

/**
 * 消息对话框默认关闭监听类。<br>
 */
class AlertCloseListener implements DialogInterface.OnClickListener {
	
	final AbstractActivity activity;

	AlertCloseListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.closeAlertDialog();
	}

}
