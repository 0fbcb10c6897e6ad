package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

/**
 * 绑定手机号成功后更新本地用户的手机号并提示绑定成功 - 用于MessageLoginAndRegistActivity
 */
class ReloadCallback extends ProgressTaskCallback {

	final MessageLoginAndRegistActivity activity;

	ReloadCallback(MessageLoginAndRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String content) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		activity.updateLocalMobile();
		activity.showBindSuccessDialog();
	}
}
