/*
 * Handles completion of ChatMessageManager.login. On success it logs, runs the optional listener,
 * and then re-adds the manager's event listener. On failure it only logs the code and message.
 */
package com.belvaza.ui.common;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.belvaza.utils.LogUtils2;

class LoginCallback implements EMCallBack {
	final ChatMessageManager owner;
	final ChatMessageManager.LoginListener callback;

	LoginCallback(ChatMessageManager owner, ChatMessageManager.LoginListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void a() {
		LogUtils2.log("环信"+"----" + "登录成功");
		if (callback != null) {
			// The caller's listener runs before the event listener is handed over again, so
			// onSuccess sees the state before re-adding.
			callback.onSuccess();
		}
		EMChatManager.c().b(owner.eventListener);
		owner.addMessageListener();

	}

	@Override
	public void a(int code, String message) {
		LogUtils2.log("环信"+"----" + "登录失败" + "----" + code + ":" + message);
	}

	@Override
	public void b(int code, String message) {
	}

}
