/*
 * Logs what ended the home dialog through ClickLogHelper: the label set by a tap, or the no-click
 * label when clickArea is still empty.
 */
package com.belvaza.ui.homedialog;

import android.content.DialogInterface;

import com.belvaza.service.ClickLogHelper;

class HomeDialogDismissListener implements DialogInterface.OnDismissListener {

	final HomeDialog owner;

	HomeDialogDismissListener(HomeDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		if (owner.clickArea == "") {
			owner.clickArea = "未点击";
			new ClickLogHelper().logHomeDialogClick(owner.clickArea);
		} else {
			new ClickLogHelper().logHomeDialogClick(owner.clickArea);
		}
	}

}
