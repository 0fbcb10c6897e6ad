/*
 * Closes the download prompt when the user declines. The click does nothing beyond dismissing the
 * dialog.
 */
package com.belvaza.ui.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final AppLauncher fragment;

	DismissDialogListener(AppLauncher fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
