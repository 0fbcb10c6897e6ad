/*
 * Share outcome listener for the settings screen: success shows a toast and requests one share
 * credit, while a cancelled share does nothing.
 */
package com.belvaza.ui.activity.mysetting;

import com.belvaza.rest.task.ShareCreditRequester;
import com.belvaza.ui.helper.ShareUtil;
import com.belvaza.ui.widget.ToastHelper;

class SettingAppShareCallback implements ShareUtil.ShareListener {

	final SettingAppActivity activity;

	SettingAppShareCallback(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareSuccess() {
		ToastHelper.show(activity, "分享成功");
		new ShareCreditRequester().addShareCredit(1);
	}

	@Override
	public void onShareCancel() {
	}
}
