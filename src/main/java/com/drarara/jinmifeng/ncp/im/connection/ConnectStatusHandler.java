/*
 * Logs the IM connection outcome: what 0 means connected, -9 (posted by SendMessageTask when the
 * manager is unavailable) is ignored, and every other code logs a connect failure.
 */
package com.drarara.jinmifeng.ncp.im.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.beldatix.mobile.core.util.LogUtils;

/**
 * <p>
 * <code>ConnectStatusHandler</code>是连接即时消息服务器状态的消息处理
 * </p>
 * 
 * 
 */
public class ConnectStatusHandler extends Handler {

	private Context context;

	public ConnectStatusHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			LogUtils.log("已经连接到服务器，可以聊天");
		} else if (msg.what != -9) {
			LogUtils.log("无法连接到即时消息服务器");
		}
	}
}
