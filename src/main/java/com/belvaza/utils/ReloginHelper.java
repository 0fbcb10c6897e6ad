package com.belvaza.utils;

import android.app.Activity;
import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.ui.activity.LoginActivityNew;

/**
 * 重新登录：登录失效或修改学校后，清除自动登录用的token和会话（登录前重新交换密钥），在新的任务栈中打开登录页
 */
public class ReloginHelper {

	private final Activity activity;

	public ReloginHelper(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		preference.setToken("");
		preference.setSession("");
		Intent intent = new Intent(activity, LoginActivityNew.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}
}
