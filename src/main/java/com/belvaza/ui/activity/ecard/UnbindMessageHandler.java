/*
 * Handles messages posted to the unbind screen: it closes the progress dialog and toasts the
 * message object as text, so a null obj shows "null".
 */
package com.belvaza.ui.activity.ecard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 显示提示消息
 */
class UnbindMessageHandler extends Handler {

	final EcardUnbindActivity activity;

	UnbindMessageHandler(EcardUnbindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.closeProgressDialog();

		Toast.makeText(activity, String.valueOf(msg.obj),
				Toast.LENGTH_SHORT).show();
	}
}
