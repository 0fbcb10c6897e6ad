/*
 * Handler callback for failure reports posted with what 0: it shows the text as a toast and passes
 * the same text to the listener's onError.
 */
package com.belvaza.ui.activity.update;

import android.os.Handler;
import android.os.Message;

class UpdateMessageHandler implements Handler.Callback {

	final UpdateChecker updater;

	UpdateMessageHandler(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			// 检查更新失败
			this.updater.showToast(String.valueOf(msg.obj));
			if (this.updater.listener != null) {
				this.updater.listener.onError(String.valueOf(msg.obj));
			}
		}
		return false;
	}

}
