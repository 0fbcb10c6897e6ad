/*
 * Handles the finish button. After tracking the click, a device with NFC is sent to a page through
 * a deep-link URI, and a pay log row is written for the current user. A device without NFC gets
 * the same info-changed broadcast and success result as the back button, and the screen closes.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.PayLogDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.BehaviorAnalysisUtil;

class FinishClickListener implements View.OnClickListener {
	final EcardChargeSuccessActivity activity;

	FinishClickListener(EcardChargeSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BehaviorAnalysisUtil.trackEcardChargeSuccess(this.activity
				.getBaseContext(), "完成按钮");

		if (SystemApplication.hasNfc()) {
			Intent data = new Intent();
			// The Intent has only data and no component, so the system picks the activity that
			// handles this scheme. The current screen stays open in this branch.
			data.setData(Uri.parse("belvaza://17wanxiao.com?page=fzinfolk"));
			activity.startActivity(data);

			LoginUserResult user = (LoginUserResult) BeanFactoryHelper.getBeanFactory().getBean(
					ApplicationPreference.class).getUserInfo();
			// With no stored user, no log row is written.
			if (user != null)
				new PayLogDao().insertLog(String.valueOf(user.getId()),
						System.currentTimeMillis(), 3, null, "", "", null);
		} else {
			this.activity.sendBroadcast(new Intent(
					"com.belvaza.ui.activity.mysetting.userinfo_change"));
			this.activity.setResult(-1);
			this.activity.finish();
		}
	}
}
