/*
 * Back button of the sub-app screen; it starts the animated hide instead of finishing the activity
 * at once.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SubAppBackListener implements OnClickListener {

	final SubAppActivity activity;
	
	SubAppBackListener(SubAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.hideAnimated();
	}

}
