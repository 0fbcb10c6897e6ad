/*
 * Receives the server's answer to the update check and picks what to show. A successful reply goes
 * to handleResult as an update result; errors and failures are wrapped in a message with what 0
 * and posted to the checker's handler, which reports them on the thread that built the checker.
 */
package com.belvaza.ui.activity.update;

import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.update.UpdaterResponseData;
import com.belvaza.rest.entities.update.UpdaterResult;

class UpdateCheckCallback2 extends TextTaskCallback {

	final UpdateChecker updater;

	UpdateCheckCallback2(UpdateChecker updater) {
		this.updater = updater;
	}

	protected void handleResult(UpdaterResult result) {
		// Order of checks: no update ends here; otherwise a complete downloaded package wins, then
		// a mandatory update, then an optional one that may download in the background on Wi-Fi
		// before any dialog.
		if (result.getUpdate().equals("false")) {
			if (updater.showNoUpdateTip)
				updater.showToast("你的已经是最新版本");
			if (updater.listener != null) {
				updater.listener.onNoUpdate();
			}
		} else {
			updater.saveVersionDot(result.getAppVersionCode());
			// 检查是否下载最新版本成功，提示安装。
			if (!updater.showDownloadedApkDialog(result)) {
				if (result.getMustUpdate().equals("true")) {
					updater.showForceUpdateDialog(result);
				} else {
					if (updater.autoDownload){
						if (updater.tryDirectDownload(result)) {
							return;
						}
					}
					updater.showUpdateDialog(result);
				}
			}
		}
	}

	@Override
	protected ResponseData<UpdaterResult> createResponseData(String content) {
		return new UpdaterResponseData();
	}

	@Override
	public void error(RemoteAccessorException e) {
		Message msg = new Message();
		msg.obj = "检查版本失败：" + e.getMessage();
		msg.what = 0;
		updater.handler.sendMessage(msg);
	}

	@Override
	protected void failed(String failContent) {
		Message msg = new Message();
		msg.obj = "检查版本失败：" + failContent;
		msg.what = 0;
		updater.handler.sendMessage(msg);

	}

	@Override
	protected void success(Object t) {
		handleResult((UpdaterResult) t);
	}

}
