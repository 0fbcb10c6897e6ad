package com.drarara.jinmifeng.ncp.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.imnew.ImManager;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.utils.ReloginHelper;

/**
 * <p>
 * <code>ReloginReceiver</code>处理强制下线广播"belvaza.security.relogin"
 * </p>
 * 账号在其他设备登录（聊天服务器的ReLoginMessage）或会话失效时，停止聊天服务和未读数轮询，
 * 退出IM（同退出登录），关闭所有页面并重新登录。聊天服务须停止，否则它重连时又会把另一台设备挤下线。
 * 
 */
public class ReloginReceiver extends BroadcastReceiver {

	private AppBaseActivity activity;

	public ReloginReceiver(AppBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SystemApplication.stopChatService(activity);
		UnreadPoller.getInstance().stopPolling();
		ImManager.getInstance().logoutTencent();
		activity.showToastMessage("登录已失效，请重新登录");
		activity.cleanAndExitApp();
		new ReloginHelper(activity).start();
	}
}
