/*
 * Listens for two success broadcasts from the card module. On either one, it tells other screens
 * that the user info changed and closes the charge-success screen with a success result. Both
 * branches do the same work.
 */
package com.belvaza.ui.activity.ecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChargeResultReceiver extends BroadcastReceiver {
	final EcardChargeSuccessActivity activity;

	ChargeResultReceiver(EcardChargeSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS")) {
			intent.getStringExtra("KEY_RES_OUTID");
			activity.sendBroadcast(new Intent(
					"com.belvaza.ui.activity.mysetting.userinfo_change"));
			activity.setResult(-1);
			activity.finish();
		} else if (intent
				.getAction()
				.equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS")) {
			intent.getStringExtra("KEY_RES_OUTID");
			activity.sendBroadcast(new Intent(
					"com.belvaza.ui.activity.mysetting.userinfo_change"));
			activity.setResult(-1);
			activity.finish();
		}
	}
}
