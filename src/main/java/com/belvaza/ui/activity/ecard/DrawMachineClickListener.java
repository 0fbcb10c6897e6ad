/*
 * Records the click, then opens the web view screen with a fixed title on the cash-machine
 * location URL held by the activity's user.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.web.api.JsMethodWebViewActivity;

class DrawMachineClickListener implements View.OnClickListener {
	final EcardChargeSuccessActivity activity;

	DrawMachineClickListener(EcardChargeSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BehaviorAnalysisUtil.trackEcardChargeSuccess(
				activity.getBaseContext(), "查看领款机位置");
		String url = this.activity.user.getDrawMoneyMachineAddressURL();
		// A null or empty URL opens nothing, but the click is still tracked.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(this.activity,
					JsMethodWebViewActivity.class);
			intent.putExtra("title", "领款机位置");
			intent.putExtra("webpath", url);
			this.activity.startActivity(intent);
		}
	}
}
