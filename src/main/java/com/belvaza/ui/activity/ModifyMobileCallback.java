package com.belvaza.ui.activity;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;
import com.belvaza.ui.activity.mysetting.ModifyMobileActivity;

/**
 * 原手机号验证通过后进入填写新手机号的页面，并关闭验证页 - 用于MessageLoginAndRegistActivity
 */
class ModifyMobileCallback extends ProgressTaskCallback {

	final MessageLoginAndRegistActivity activity;

	ModifyMobileCallback(MessageLoginAndRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String content) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		activity.startActivity(new Intent(activity, ModifyMobileActivity.class));
		activity.setResult(MessageLoginAndRegistActivity.RESULT_OK);
		activity.finish();
	}
}
