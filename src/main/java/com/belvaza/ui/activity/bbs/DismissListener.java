/*
 * Closes BbsHomePageActivity's delete dialog on click, with no other effect.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class DismissListener implements android.view.View.OnClickListener {
	DismissListener(BbsHomePageActivity activity) {
		this.activity = activity;
	}

	final BbsHomePageActivity activity;

	public void onClick(View view) {
		this.activity.deleteDialog.dismiss();
	}
}
