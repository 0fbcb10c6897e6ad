/*
 * Cancel button of the phone-choice dialog; it closes the dialog without requesting an SMS code.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MessageChooseDismissListener implements OnClickListener {

	final MessageChoosePhoneActivity activity;
	
	MessageChooseDismissListener(MessageChoosePhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
