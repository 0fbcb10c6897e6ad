/*
 * Main-thread side of the modify-mobile captcha countdown: each message with what equal to 1 shows
 * the activity's current countdownSeconds on the timer view, and other codes are ignored.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;

import com.drarara.jinmifeng.ncp.R;

class ModifyMobileCountdownHandler extends Handler {

	final ModifyMobileActivity activity;

	ModifyMobileCountdownHandler(ModifyMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			activity.captchaTimerView.setText(activity.countdownSeconds + "");

			if (activity.countdownSeconds == 0) {
				// At 0, the "0" set just above is replaced at once by the resend text, the view
				// becomes clickable again and captchaReady is set.
				activity.captchaTimerView.setText(activity
						.getString(R.string.regist_message_resend));
				activity.captchaTimerView.setEnabled(true);

				activity.captchaReady = true;
			}
		}
	}
}
