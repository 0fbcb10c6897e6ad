/*
 * Listens for the update prompt's positive button: it broadcasts installation start, then creates
 * and shows the progress dialog, then starts the download. The dialog must be built before
 * startDownload, which calls show() on owner.progressDialog.
 */
package cn.drarara.android.sdk.pay;

import android.content.DialogInterface;
import android.content.Intent;

final class DownPayFile$3 implements DialogInterface.OnClickListener {

	final DownPayFile owner;
	private final String downloadUrl;

	DownPayFile$3(DownPayFile owner, String downloadUrl) {
		this.owner = owner;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 开始安装
		Intent intent = new Intent();
		intent.setAction(NewCapPay.installStartAction);
		owner.context.sendBroadcast(intent);
		// 更新对话框
		DownPayFile.showProgressDialog(owner);
		// 开始下载
		DownPayFile.startDownload(owner, downloadUrl);
	}
}
