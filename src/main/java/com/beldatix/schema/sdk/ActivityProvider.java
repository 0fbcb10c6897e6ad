package com.beldatix.schema.sdk;

/**
 * 提供协议与界面类名的对应关系
 */
public interface ActivityProvider extends SchemeSdk, SchemeConfig {

	@Override
	String findActivity(String scheme) throws ActivityNotFoundException;

	@Override
	void register(String scheme, String activity);
}
