/*
 * Handles the back button on the charge-success screen: it records the click for analytics,
 * broadcasts that user info changed, and closes the screen with a success result.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.view.View;

import com.belvaza.utils.BehaviorAnalysisUtil;

class BackClickListener implements View.OnClickListener {
	final EcardChargeSuccessActivity activity;

	BackClickListener(EcardChargeSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BehaviorAnalysisUtil.trackEcardChargeSuccess(
				this.activity.getBaseContext(), "返回按钮");
		this.activity.sendBroadcast(new Intent(
				"com.belvaza.ui.activity.mysetting.userinfo_change"));
		// -1 equals Activity.RESULT_OK, so the caller sees a success.
		this.activity.setResult(-1);
		this.activity.finish();
	}
}
