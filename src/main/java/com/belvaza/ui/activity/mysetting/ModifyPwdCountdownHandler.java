/*
 * Counterpart of ModifyMobileCountdownHandler for ModifyPwdByCaptchaActivity: a message with what
 * equal to 1 shows countdownSeconds in captchaTimerText, and other codes are ignored.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;

import com.drarara.jinmifeng.ncp.R;

class ModifyPwdCountdownHandler extends Handler {

	final ModifyPwdByCaptchaActivity activity;

	ModifyPwdCountdownHandler(ModifyPwdByCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			activity.captchaTimerText.setText(activity.countdownSeconds + "");

			// For example, 90 shows "90"; at 0 the text becomes the resend string, the view is
			// re-enabled and captchaReady turns true.
			if (activity.countdownSeconds == 0) {
				activity.captchaTimerText.setText(activity
						.getString(R.string.regist_message_resend));
				activity.captchaTimerText.setEnabled(true);

				activity.captchaReady = true;
			}
		}
	}
}
