/*
 * Runnable that closes an ImConnection through ImConnectionManager away from the calling thread.
 * It reports the outcome to a CloseConnectionHandler as what 0 on success, or as -1 with the error
 * text in obj.
 */
package com.drarara.jinmifeng.ncp.im.connection;

import android.os.Message;

import com.drarara.jinmifeng.ncp.im.ImConnection;
import com.drarara.jinmifeng.ncp.im.ImConnectionManager;
import com.beldatix.mobile.core.util.LogUtils;

/**
 * <p>
 * <code>CloseConnectionTask</code>是关闭连接使用的负责器
 * </p>
 * 
 * 
 */
public class CloseConnectionTask implements Runnable {
	// 连接以及负责的回调
	private ImConnection connection;
	private CloseConnectionHandler callback;

	/**
	 * <p>
	 * 创建实例
	 * </p>
	 * 
	 * @param clientConn
	 * @param callback
	 */
	public CloseConnectionTask(ImConnection clientConn, CloseConnectionHandler callback) {
		this.connection = clientConn;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The message is built before the try so the finally block can post it whether the close
		// succeeded or threw.
		Message msg = new Message();
		try {
			ImConnectionManager.closeConnection(connection);
			msg.what = 0;
		} catch (Throwable e) {
			LogUtils.log("关闭连接出现错误: " + e.getMessage());
			msg.what = -1;
			msg.obj = e.getMessage();
		} finally {
			// A null callback is allowed; the result is then not reported.
			if (callback != null) {
				callback.sendMessage(msg);
			}
		}
	}
}
