package com.beldatix.schema.sdk;

/**
 * 协议SDK：注册协议对应的界面
 */
public interface SchemeSdk {

	void register(String scheme, String activity);
}
