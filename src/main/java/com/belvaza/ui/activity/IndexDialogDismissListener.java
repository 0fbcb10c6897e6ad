/*
 * Closes the index screen's exit dialog and does nothing else; the logout listener dismisses the
 * same dialog before it exits.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class IndexDialogDismissListener implements OnClickListener {

	final IndexActivity activity;

	IndexDialogDismissListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitDialog.dismiss();
	}

}
