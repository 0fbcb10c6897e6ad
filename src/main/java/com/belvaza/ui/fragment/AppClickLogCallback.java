/*
 * Reports a launcher app click and only logs the outcome. The response body is parsed as a
 * DefaultResponseData. Success writes a debug line and failure writes an error line, so nothing on
 * screen depends on this callback.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.LogUtils2;

class AppClickLogCallback extends TextTaskCallback {
	final AppLauncher fragment;

	AppClickLogCallback(AppLauncher fragemnt) {
		this.fragment = fragemnt;
	}

	protected void onLogSuccess(DefaultResResult result) {
		LogUtils2.debug("------已记录八宫格app点击日志");
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String mResponseBody) {
		return new DefaultResponseData();
	}

	@Override
	protected void failed(String errorMsg) {
		LogUtils2.error("------记录八宫格app点击日志失败：" + errorMsg);
	}

	@Override
	protected void success(Object result) {
		// The cast relies on createResponseData supplying a DefaultResponseData, whose result type
		// is DefaultResResult.
		onLogSuccess((DefaultResResult) result);
	}
}
