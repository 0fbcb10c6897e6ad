/*
 * Click handler that closes the MessageDialog2 it was built with; it holds the AboutAppActivity
 * but its click only dismisses the dialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.ui.widget.MessageDialog2;

class AboutAppDialogListener implements View.OnClickListener {

	final AboutAppActivity activity;
	final MessageDialog2 dialog;

	AboutAppDialogListener(AboutAppActivity activity, MessageDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
