/*
 * Completion handler from ChatMessageManager.removeMessageListener; success logs and clears the
 * application's init flag, and both failure hooks are empty.
 */
package com.belvaza.ui.common;

import com.easemob.EMCallBack;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils2;

class LogoutCallback implements EMCallBack {
	final ChatMessageManager owner;

	LogoutCallback(ChatMessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		LogUtils2.log("环信"+"----" + "退出成功");
		SystemApplication.setInitFlag(false);
	}

	@Override
	public void a(int code, String message) {
	}

	@Override
	public void b(int code, String message) {
	}

}
