/*
 * On a successful mobile change, reports RESULT_OK with an empty Intent, stores the new number,
 * and then tears down the session. In order, it finishes the activity, stops the chat service,
 * exits the app and clears preferences, and then asks the cache to reload.
 */
package com.belvaza.ui.activity.mysetting;

import android.app.Activity;
import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.CacheDataUtils;

class ModifyMobileSuccessCallback extends TextTaskCallback {

	final ModifyMobileActivity activity;
	final String mobile;

	ModifyMobileSuccessCallback(ModifyMobileActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	protected void onModifySuccess(DefaultResResult result) {
		Intent data = new Intent();
		activity.setResult(Activity.RESULT_OK, data);

		// The number passed at construction is saved before any cleanup runs.
		activity.saveNewMobile(mobile);

		activity.finishActivity();

		SystemApplication.stopChatService(activity);

		activity.cleanAndExitApp();
		// 清理缓存
		activity.clearPreference();
		// 重新从网络中拉取数据
		CacheDataUtils cacheDataUtils = new CacheDataUtils(activity);
		// The loaded flag is cleared on a new CacheDataUtils before reload is called, the same
		// sequence used on logout.
		cacheDataUtils.setLoaded(false);
		cacheDataUtils.reload();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onModifySuccess((DefaultResResult) result);
	}
}
