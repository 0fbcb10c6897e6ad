package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

/**
 * 语音验证码请求成功后提示留意来电 - 用于MessageLoginAndRegistActivity
 */
class CallNotifyCallback extends ProgressTaskCallback {

	final MessageLoginAndRegistActivity activity;

	CallNotifyCallback(MessageLoginAndRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String content) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		activity.showToastMessage("电话拨打中,请留意您的手机来电");
	}
}
