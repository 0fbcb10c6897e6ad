package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * On any message, shows or hides the settings red dot and the new-version view together, following
 * the stored update-dot setting_dot flag.
 */
class MyDotHandler extends Handler {

	final FragmentMy myFragment;

	MyDotHandler(FragmentMy fragment) {
		this.myFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (myFragment.getAppPreference().getUpdateRedDot().setting_dot) {
			myFragment.settingRedDot.setVisibility(View.VISIBLE);
			myFragment.newVersionView.setVisibility(View.VISIBLE);
		} else {
			myFragment.settingRedDot.setVisibility(View.GONE);
			myFragment.newVersionView.setVisibility(View.GONE);
		}
	}

}
