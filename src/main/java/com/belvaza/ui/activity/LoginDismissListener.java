/*
 * Closes the login screen's configuration dialog without saving any of its fields.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LoginDismissListener implements OnClickListener {

	final LoginActivityNew activity;
	
	LoginDismissListener(LoginActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.configDialog.dismiss();
	}

}
