/*
 * Handler that, on each message, sets the red dot and new-version views on the about screen to
 * match the update_dot flag read from the application preferences.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AboutAppHandler extends Handler {

	final AboutAppActivity activity;

	AboutAppHandler(AboutAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The message's what is never checked, so any message triggers this refresh, and both
		// views are set to the same visibility.
		if (activity.getApplicationPreference().getUpdateRedDot().update_dot) {
			activity.redDotView.setVisibility(View.VISIBLE);
			activity.newVersionView.setVisibility(View.VISIBLE);
		} else {
			activity.redDotView.setVisibility(View.GONE);
			activity.newVersionView.setVisibility(View.GONE);
		}
	}
}
