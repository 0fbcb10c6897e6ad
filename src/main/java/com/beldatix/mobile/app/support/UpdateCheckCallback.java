/*
 * Receives the reply of the version check started by doCheckUpdateVersion and routes the app: to
 * the next page when no update exists or the server cannot be reached, otherwise to the
 * forced-update or optional-update dialog.
 */
package com.beldatix.mobile.app.support;

import com.beldatix.mobile.app.update.ResponseUpdater;
import com.beldatix.mobile.app.update.UpdateInfo;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;

/**
 * 处理升级检查回调对象<br>
 */
class UpdateCheckCallback extends TextTaskCallback {
	final UpdateSupportActivity activity;

	UpdateCheckCallback(UpdateSupportActivity activity) {
		this.activity = activity;
	}

	protected void handleUpdateResult(UpdateInfo updateInfo) {
		if(!updateInfo.isAvailableUpdate()) {
			LogUtils.debugWithTag(TAG, "没有更新版本，跳转到下一页面");
			activity.navigatorToNextPage(UpdateSupportActivity.UpdateOption.GOTO_NEXT_PAGE);
		} else {
			if(updateInfo.isForceUpdate()) {
				//强行更新
				activity.updateForceApp(updateInfo);
			} else {
				//弹出窗口，询问是否更新
				activity.updateApp(updateInfo);
			}
		}
	}

	@Override
	protected ResponseData<UpdateInfo> createResponseData(String jsonContent) {
		// A new ResponseUpdater is returned whatever jsonContent holds.
		return new ResponseUpdater();
	}

	@Override
	public void error(RemoteAccessorException e1) {
		LogUtils.error(TAG, "检查版本自动升级，连接服务端异常", e1);
		// 500：出错后跳转到下一个页面的消息
		activity.sendEmptyHandlerMessage(activity.redirectOnErrorHandler, 500);
	}

	@Override
	protected void success(Object resultObject) {
		// The result must be an UpdateInfo, otherwise the cast throws ClassCastException.
		handleUpdateResult((UpdateInfo)resultObject);
	}
}
