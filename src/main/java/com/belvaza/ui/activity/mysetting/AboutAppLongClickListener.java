/*
 * Long-pressing the attached view opens a NetworkConfigDialog built with the stored
 * AboutAppActivity; returning false leaves the long press unconsumed.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.ui.widget.NetworkConfigDialog;

class AboutAppLongClickListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View v) {
		new NetworkConfigDialog(aboutActivity).show();
		return false;
	}

	final AboutAppActivity	aboutActivity;

	AboutAppLongClickListener(AboutAppActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}
}
