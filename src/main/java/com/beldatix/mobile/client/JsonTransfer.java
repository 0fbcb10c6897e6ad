package com.beldatix.mobile.client;

/**
 * 以JSON内容体提交的请求数据。
 */
public interface JsonTransfer {

	String toJsonString();
}
