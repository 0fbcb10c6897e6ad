package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>HeartbeatMessage</code>是服务器发来的心跳消息
 * </p>
 * 
 */
public class HeartbeatMessage extends Message {

	@Override
	public Byte getType() {
		return C_HEARTBEAT;
	}
}
