package com.belvaza.utils;

import android.app.Activity;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.ImManager;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.support.SystemApplication;

/**
 * 退出登录：停止聊天服务和未读数轮询，退出IM，清除会话并停止推送，然后打开登录页重新登录
 */
public class LogoutHelper {

	private final Activity activity;

	public LogoutHelper(Activity activity) {
		this.activity = activity;
	}

	public void logout() {
		SystemApplication.stopChatService(activity);
		UnreadPoller.getInstance().stop();
		ImManager.getInstance().logoutTencent();
		BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).clearSession();
		PushUtils.getInstance().stopPush();
		new ReloginHelper(activity).start();
	}
}
