package com.beldatix.remote.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;

/**
 * 下载任务回调：显示下载进度，下载完成后打开安装下载的APK。
 */
public class DownloadTaskCallback implements TaskCallback {

	protected Context context;
	private Dialog dialog;
	private ProgressBar progressBar;
	private boolean serverFailed = false;

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void setProgressDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void prepareUI() {
		serverFailed = false;
	}

	@Override
	public void closeUI() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void processDataUI(Object data) {
		success(data);
	}

	@Override
	public void responseEmpty() {
		failed("下载失败");
	}

	@Override
	public boolean isServerFailed() {
		return serverFailed;
	}

	@Override
	public void error(RemoteAccessorException e) {
		serverFailed = true;
	}

	@Override
	public void progressUpdate(Integer... progress) {
		if (progressBar != null && progress != null && progress.length > 0) {
			progressBar.setProgress(progress[0]);
		}
	}

	protected void success(Object result) {
		onDownloadFinished((ResultDownload) result);
	}

	protected void failed(String cause) {
		Toast.makeText(context, cause, Toast.LENGTH_SHORT).show();
	}

	protected void onDownloadFinished(ResultDownload result) {
		onDownloadResult(result);
	}

	/**
	 * 打开安装下载的APK文件。
	 */
	protected void onDownloadResult(ResultDownload result) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(result.getFile()),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
