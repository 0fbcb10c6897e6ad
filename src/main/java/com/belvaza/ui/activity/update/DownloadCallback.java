/*
 * Download callback switched by the checker's downloading flag: success always clears the
 * notification and reaches the parent class only when the flag is unset; failure posts a
 * notification while it is set and otherwise goes to the parent.
 */
package com.belvaza.ui.activity.update;

import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.remote.download.DownloadTaskCallback;

class DownloadCallback extends DownloadTaskCallback {
	final UpdateChecker updater;

	DownloadCallback(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	protected void onDownloadFinished(ResultDownload result) {
		// 下载完成，取消通知；非后台下载时交由父类处理。
		this.updater.cancelNotification();
		if (!this.updater.downloading) {
			super.onDownloadFinished(result);
		}
	}

	@Override
	protected void failed(String message) {
		// 下载失败，如果在后台下载，通知提示；非后台下载时交由父类处理。
		if (this.updater.downloading) {
			this.updater.showNotification("" + message);
		} else {
			super.failed(message);
		}
	}

	@Override
	protected void success(Object t) {
		// Routing success through onDownloadFinished applies the same flag check to it.
		onDownloadFinished((ResultDownload) t);
	}
}
