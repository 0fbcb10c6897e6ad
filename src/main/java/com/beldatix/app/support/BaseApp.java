/*
 * Base application class that, during configure, creates the shared ApplicationPreference, binds
 * it to the application context, registers it in the bean factory and records the base folder
 * before handing the factory to the subclass's initApp. Remote URLs come from that preference, and
 * the database name is derived from the package name.
 */
package com.beldatix.app.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.app.support.AbstractApplication;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.utils.AppPreferences;

/**
 * 应用实例基类
 */
public abstract class BaseApp extends AbstractApplication {
	private ApplicationPreference preference = null;
	
	/**
	 * 返回当前的应用实例
	 * @return
	 */
	public static BaseApp initBeanFactory() {
		return (BaseApp) instance;
	}
	
	@Override
	protected String getAppId() {
		return AppUtils.getPackageName(getApplicationContext());
	}
	
	/**
	 * 初始化应用
	 * @param factory
	 */
	protected abstract void initApp(DefaultBeanFactory factory);
	
	@Override
	protected void configure(final DefaultBeanFactory factory, String baseFolder) {
		// setContext must come before putBean and setBaseFolder because every accessor needs the
		// store it creates; initApp runs last so subclasses find the bean registered.
		preference = new ApplicationPreference();
		preference.setContext(getApplicationContext());
		factory.putBean(ApplicationPreference.class, preference);
		
		preference.setBaseFolder(baseFolder);
		
		initApp(factory);
	}
	
	/**
	 * 设置是否知道过秘密，即是否第一次提示过秘密，true 表示知道，其它不知道
	 * @param value
	 */
	public void setKnowSecretPost(boolean value) {
		SharedPreferences.Editor editor = this.getSharedPreferences("base", Context.MODE_PRIVATE).edit();
		editor.putBoolean("know_secret_post", value);
		AppPreferences.commitEditor(editor);
	}

	@Override
	protected void onSetup() { }
	
	@Override
	public String getRemoteUrl() {
		// Valid only after configure has created preference.
		return preference.getServerUrl();
	}

	public RequestQueue registerVersionInfo() {
		// Creates the Volley queue on the first call and reuses it afterwards.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this.getApplicationContext());
		}
		return requestQueue;
	}

	// 读取本地保存的token
	public String initRemoteAccessor() {
		// Reads key token, with a null default, from the registered Variable bean; this is a
		// separate lookup from ApplicationPreference.getToken.
		return BeanFactoryHelper.getBeanFactory().getBean(Variable.class).get("token",null);
	}

	@Override
	protected String getDatabaseName() {
		// The regex /. matches a slash plus any one character, so a name without slashes is
		// unchanged, e.g. com.x.y becomes com.x.y.db.
		String packageName = AppUtils.getPackageName(getApplicationContext()).replaceAll("/.", "-");
		return packageName+".db";
	}
}
