package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>HeartbeatRespMessage</code>是客户端对心跳的响应
 * </p>
 * 
 */
public class HeartbeatRespMessage extends Message {

	@Override
	public Byte getType() {
		return C_HEARTBEAT_RESP;
	}
}
