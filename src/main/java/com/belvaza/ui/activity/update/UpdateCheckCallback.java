/*
 * Receives the server's answer to the version check and decides the next step for
 * CheckUpdateActivity. success casts the parsed result and passes it to onUpdateResult, where the
 * install, mandatory, optional or silent-download path is chosen. failed and error both post the
 * failure code to the activity's handler, which shows the message and moves on.
 */
package com.belvaza.ui.activity.update;

import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.update.UpdaterResponseData;
import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.utils.LogUtils2;

import java.util.Calendar;

/**
 * 检查更新请求回调类
 */
class UpdateCheckCallback extends TextTaskCallback {
	final CheckUpdateActivity activity;
	final long startTime;
	
	UpdateCheckCallback(CheckUpdateActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}
	
	/**
	 * 处理更新检查结果
	 * 
	 * @param result
	 */
	protected void onUpdateResult(UpdaterResult result) {
		long t3 = Calendar.getInstance().getTimeInMillis();
		// Logs the milliseconds since doCheckUpdateVersion took startTime; for example, 1500 and
		// 1820 give 320.
		LogUtils2.log("startApp----call 检查更新 time : " + (t3 - startTime));
		// Only the string "false" means there is no update; any other value takes the update
		// branch.
		if(result.getUpdate().equals("false")) {
			LogUtils.debug(TAG, "没有更新版本，跳转到下一页面");
			if (activity.isManualCheck()) {
				activity.showToastMessage("你的已经是最新版本");
			}
			
			activity.handleUpdateOption(CheckUpdateActivity.UpdateOption.GOTO_NEXT_PAGE);
		} else {
			//展示可更新栏的红点
			activity.updateVersionRedDot(result.getAppVersionCode());
			
			//需要确定现有升级包是否已经下载过
			if (activity.hasDownloadedPackage(result)) {
				// A complete package already on disk shows the install dialog, which ends the
				// decision here.
				return;
			}
			
			// A mandatory update takes priority over the manual or automatic choice. An optional
			// update shows a dialog on a manual check and tries a silent download otherwise.
			if (result.getMustUpdate().equals("true")) {
				activity.showMandatoryUpdateDialog(result);
			} else {
				//如果是用户手动检查，则显示升级对话框，否则尝试自动做升级操作
				if (activity.isManualCheck()) {
					activity.showOptionalUpdateDialog(result);
				} else {
					//尝试后台自动下载升级包，如果失败，则弹出窗口提示
					if (!activity.tryStartDownloadIfOnline(result)) {
						// Without a suitable network, the optional dialog is shown instead.
						activity.showOptionalUpdateDialog(result);
					}
					
				}
			}
		}
	}

	@Override
	protected ResponseData<UpdaterResult> createResponseData(String text) {
		// Returns a new UpdaterResponseData for each response and does not use the text argument.
		return new UpdaterResponseData();
	}

	@Override
	protected void failed(String failedMessage) {
		Message msg = new Message();
		msg.obj = "检查版本失败：" + failedMessage;
		// 500 is the value of MSG_UPDATE_FAILED, the only code that UpdateHandler acts on.
		msg.what = 500;
		// Posting through the handler runs the toast and the navigation on the handler's thread.
		activity.handler.sendMessage(msg);
	}

	@Override
	protected void success(Object result) {
		UpdaterResult ur = (UpdaterResult)result;
		onUpdateResult(ur);
	}
	
	@Override
	public void error(RemoteAccessorException exception) {
		// A connection error takes the same failure path as failed, using the exception message.
		LogUtils.error(TAG, "检查版本自动升级，连接服务端异常", exception);
		Message msg = new Message();
		msg.obj = "检查版本失败：" + exception.getMessage();
		msg.what = 500;
		activity.handler.sendMessage(msg);
	}
}
