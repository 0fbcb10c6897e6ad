package com.beldatix.mobile.client;

/**
 * 请求数据，提供请求的服务方法名称（相对服务器地址的路径）。
 */
public interface RequestData {

	String getRequestMethod();
}
