/*
 * Logout confirm handler: closes the dialog and the activity, then stops chat, unread polling and
 * the instant messaging login. After that it clears local state, reloads cached data, unbinds push
 * and finally clears the stored user.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.imnew.ImManager;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.CacheDataUtils;

class SettingAppLogoutListener implements View.OnClickListener {

	final SettingAppActivity activity;

	SettingAppLogoutListener(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();

		activity.finishActivity();

		SystemApplication.stopChatService(activity);

		//关闭未读数轮询
		UnreadPoller.getInstance().stop();

		ImManager.getInstance().logoutTencent();

		// The same cleanup-then-reload sequence as a successful mobile change, with logout in
		// place of clearPreference.
		activity.cleanAndExitApp();
		// 清理缓存
		activity.logout();
		// 重新从网络中拉取数据
		CacheDataUtils cacheDataUtils = new CacheDataUtils(activity);
		cacheDataUtils.setLoaded(false);
		cacheDataUtils.reload();

		// 解绑
		PushUtils.getInstance().stopPush();

		// 清空用户信息
		activity.getApplicationPreference().setUserInfo((LoginUserResult)null);
	}
}
