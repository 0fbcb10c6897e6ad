/*
 * Passes the clicked view to the test activity's showPopup.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TestActivityClickListener implements OnClickListener {

	final TestActivity2 activity;
	
	TestActivityClickListener(TestActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showPopup(v);
	}

}
