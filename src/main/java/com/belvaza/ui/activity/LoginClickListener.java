/*
 * Opens the login screen's server configuration dialog when its view is clicked.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LoginClickListener implements OnClickListener {

	final LoginActivityNew activity;
	
	LoginClickListener(LoginActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showConfigDialog();
	}

}
