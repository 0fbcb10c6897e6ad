package com.beldatix.schema.sdk;

/**
 * 协议配置：查找协议对应的界面
 */
public interface SchemeConfig {

	String findActivity(String scheme) throws ActivityNotFoundException;
}
