package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the avatar of the home fragment when the user's profile changed.
 */
class UserInfoReceiver extends BroadcastReceiver {

	final FragmentHomeNew homeFragment;

	UserInfoReceiver(FragmentHomeNew fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.belvaza.ui.activity.mysetting.userinfo_change".equals(intent.getAction())) {
			homeFragment.initUserViews();
		}
	}

}
