/*
 * Runs on the handler's thread when ImageDownloadThread reports a saved file with what 0, and
 * shows the dialog only for popups without the cache flag.
 */
package com.belvaza.ui.homedialog;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class HomeDialogMessageCallback implements Handler.Callback{

	final HomeDialog owner;

	HomeDialogMessageCallback(HomeDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			// 不缓存时，下载完成后直接显示弹窗
			if (!owner.result.getData().getCache()) {
				File cacheFile = (File) msg.obj;
				// 显示弹窗
				owner.showDialog(cacheFile);
			}
		}
		return false;
	}
	
}
