package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.support.SystemApplication;

/**
 * Broadcast receiver held by the home fragment. It reads each intent's action and compares it with
 * the application's network-restored action.
 */
class HomeActionReceiver extends BroadcastReceiver {

	final FragmentHomeNew homeFragment;

	HomeActionReceiver(FragmentHomeNew fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(SystemApplication.netRestoreAction)) {
		}
	}

}
