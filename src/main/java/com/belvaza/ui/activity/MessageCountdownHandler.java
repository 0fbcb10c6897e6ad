/*
 * Updates the resend-code button during the SMS countdown. Only messages with what 1 are handled,
 * and other messages are ignored.
 */
package com.belvaza.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.drarara.jinmifeng.ncp.R;

class MessageCountdownHandler extends Handler {

	final MessageLoginAndRegistActivity activity;
	
	MessageCountdownHandler(MessageLoginAndRegistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.sendCodeText.setText(activity.countdownSeconds + "秒");
			// At zero, the "0秒" text is replaced by the resend label and the button becomes usable
			// again. A count of 5 shows "5秒".
			if (activity.countdownSeconds == 0) {
				activity.sendCodeText.setText(activity.getString(R.string.regist_message_resend));
				activity.sendCodeText.setEnabled(true);
				activity.canResend = true;
			}
		}
	}

}
