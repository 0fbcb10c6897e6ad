/*
 * Looks up and registers beans by class, and exposes the Context, version info and application
 * key.
 */
package com.beldatix.mobile.core.context;

import android.content.Context;

public interface BeanFactory {
	Context getContext();
	
	<T> T getBean(Class<T> c);
	
	VersionInfo getVersionInfo();
	
	void registerBean(Class<?> beanClass);
	
	/**
	 * 获取应用标识
	 */
	String getAppKey();
}
