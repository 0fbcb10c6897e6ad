/*
 * Receives the result that CloseConnectionTask posts after closing the IM connection. On what 0 it
 * clears the shared connected flag; on any other code it only logs msg.obj.
 */
package com.drarara.jinmifeng.ncp.im.connection;

import android.os.Handler;
import android.os.Message;

import com.beldatix.mobile.core.util.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * <code>CloseConnectionHandler</code>是处理关闭即时消息服务器连接的后续处理
 * </p>
 * 
 * 
 */
public class CloseConnectionHandler extends Handler {

	// 连接是否建立的原子标识
	private AtomicBoolean connectedFlag;

	/**
	 * <p>
	 * 创建实例
	 * </p>
	 * 
	 * @param flag
	 */
	public CloseConnectionHandler(AtomicBoolean flag) {
		this.connectedFlag = flag;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			LogUtils.log("连接正常关闭...");
			// Only a clean close resets the flag, so after a failed close it keeps its value.
			connectedFlag.set(false);
		} else {
			LogUtils.log("关闭连接出现错误: " + msg.obj);
		}
	}
}
