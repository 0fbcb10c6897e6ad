package com.drarara.jinmifeng.ncp.im;

import android.os.Handler;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>ConnectionListener</code>把连接上收到的消息转到处理器所在的线程
 * </p>
 * 收到的消息以what 0、obj为消息发送；连接异常断开以what -1、obj为错误说明发送。
 * 
 */
public class ConnectionListener {

	private Handler handler;

	public ConnectionListener(Handler handler) {
		this.handler = handler;
	}

	public void onMessage(Message message) {
		handler.sendMessage(handler.obtainMessage(0, message));
	}

	public void onError(Throwable e) {
		handler.sendMessage(handler.obtainMessage(-1, String.valueOf(e)));
	}
}
