/*
 * Dismisses the dialog it is attached to, whichever of its buttons was pressed.
 */
package com.belvaza.imnew.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框。
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
	final WXChatActivity chatActivity;

	DismissDialogListener(WXChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
