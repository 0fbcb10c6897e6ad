package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>ChatRespMessage</code>是好友消息的响应：客户端以它确认收到消息，服务器以它确认已接收客户端发出的消息，msgId为所确认消息的编号
 * </p>
 * 
 */
public class ChatRespMessage extends Message {

	@Override
	public Byte getType() {
		return C_CHAT_RESP;
	}
}
