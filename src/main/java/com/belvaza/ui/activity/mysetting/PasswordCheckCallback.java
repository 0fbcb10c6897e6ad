package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

/**
 * 登录密码校验通过后进入填写新手机号的页面
 */
class PasswordCheckCallback extends TextProgressTaskCallback {

	final ModifyMobileAuthienActivity activity;

	PasswordCheckCallback(ModifyMobileAuthienActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		activity.openActivity(ModifyMobileActivity.class);
		activity.finish();
	}
}
