package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

/**
 * 验证码解绑校园卡成功后带RESULT_OK返回解绑页 - 用于MessageLoginAndRegistActivity
 */
class UnbindCardCallback extends ProgressTaskCallback {

	final MessageLoginAndRegistActivity activity;

	UnbindCardCallback(MessageLoginAndRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String content) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		activity.showToastMessage("解绑成功");
		activity.setResult(MessageLoginAndRegistActivity.RESULT_OK);
		activity.finish();
	}
}
