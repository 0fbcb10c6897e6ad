/*
 * Receives the outcome of the APK download started by CheckUpdateActivity.startDownload and
 * reports it through the activity's notification and its isDownloading flag.
 */
package com.belvaza.ui.activity.update;

import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.remote.download.DownloadTaskCallback;

/**
 * APK升级包下载回调
 */
class ApkDownloadCallback extends DownloadTaskCallback {
	final CheckUpdateActivity activity;
	
	ApkDownloadCallback(CheckUpdateActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理下载结果
	 * 
	 * @param result
	 */
	@Override
	protected void onDownloadResult(ResultDownload result) {
		activity.cancelDownloadNotification();
		// The base handling runs only while isDownloading is false; tryStartDownloadIfOnline sets
		// the flag to true for a silent download and doCheckUpdateVersion resets it.
		if(!activity.isDownloading) {
			super.onDownloadResult(result);
		}
	}

	@Override
	protected void failed(String cause) {
		// A failure is shown as a notification only while isDownloading is true.
		if(activity.isDownloading) {
			activity.showDownloadNotification("" + cause);
		}
	}

	@Override
	protected void success(Object result) {
		// success always forwards to onDownloadResult, so the notification is cancelled on every
		// success.
		ResultDownload download = (ResultDownload)result;
		onDownloadResult(download);
	}
}
