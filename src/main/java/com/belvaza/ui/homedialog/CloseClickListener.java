/*
 * Close-button tap handler: stores the close label in the owner's clickArea before dismissing, so
 * the dismiss listener logs that label.
 */
package com.belvaza.ui.homedialog;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

	final HomeDialog owner;
	final Dialog dialog;

	CloseClickListener(HomeDialog owner, Dialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.clickArea = "关闭按钮";
		dialog.dismiss();
	}

}
