/*
 * When the dialog appears, saves the popup id to preferences; HomeDialogCallback compares against
 * it so the same popup is not shown again.
 */
package com.belvaza.ui.homedialog;

import android.content.DialogInterface;

class HomeDialogShowListener implements DialogInterface.OnShowListener {
	final HomeDialog owner;

	HomeDialogShowListener(HomeDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onShow(DialogInterface arg0) {
		owner.preferences.setHomeDialogId(owner.result.getData().getId());
	}

}
