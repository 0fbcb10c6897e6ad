package com.beldatix.mobile.core;

/**
 * 网络连接状态。
 */
public interface ConnectStatus {

	/** 是否已连接网络 */
	boolean isConnected();

	/** 网络是否可用 */
	boolean isAvailable();
}
