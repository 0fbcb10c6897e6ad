/*
 * Closes a message dialog and calls onCancelled when UpdateChecker has a listener set; with no
 * listener only the dialog closes.
 */
package com.belvaza.ui.activity.update;

import android.view.View;

import com.belvaza.ui.widget.MessageDialog;

class DismissAndNotifyCanceledListener implements View.OnClickListener {
	final UpdateChecker owner;
	final MessageDialog dialog;
	
	DismissAndNotifyCanceledListener(UpdateChecker owner, MessageDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (owner.listener != null) {
			owner.listener.onCancelled();
		}
	}

}
