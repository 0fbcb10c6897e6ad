package com.beldatix.mobile.client;

/**
 * 当前登录用户的详细信息。
 */
public interface UserDetail {

	String getUserId();

	String getName();
}
