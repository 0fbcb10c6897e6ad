package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;
import com.belvaza.ui.activity.ecard.UnbindTaskCallback;

/**
 * 验证码解绑校园卡成功后清除绑定(同密码解绑)，带RESULT_OK返回解绑页 - 用于MessageLoginAndRegistActivity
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
		UnbindTaskCallback.unbound(activity);
		activity.showToastMessage("解绑成功");
		activity.setResult(MessageLoginAndRegistActivity.RESULT_OK);
		activity.finish();
	}
}
