package com.belvaza.ui.activity.mysetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 手机号修改后刷新个人资料
 */
class MobileModifiedReceiver extends BroadcastReceiver {

	final MyProfileActivity activity;

	MobileModifiedReceiver(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshProfile();
	}
}
