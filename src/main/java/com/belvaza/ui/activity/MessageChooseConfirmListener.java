/*
 * Confirm button of the phone-choice dialog: it requests the SMS code first, then closes the
 * dialog.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MessageChooseConfirmListener implements OnClickListener {

	final MessageChoosePhoneActivity activity;
	
	MessageChooseConfirmListener(MessageChoosePhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.requestSmsCode();
		activity.dialog.dismiss();
	}

}
