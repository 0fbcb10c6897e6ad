/*
 * Image tap handler: opens the popup's jump address through the owner, then dismisses the dialog
 * 500 ms later through a new Handler on the tapping thread's looper.
 */
package com.belvaza.ui.homedialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

class JumpClickListener implements android.view.View.OnClickListener {

	final HomeDialog owner;
	final Dialog dialog;

	JumpClickListener(HomeDialog owner, Dialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.openJumpTarget(owner.result.getData().getJumpAddress());
			new Handler().postDelayed(new DismissDelayRunnable(this), 500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
