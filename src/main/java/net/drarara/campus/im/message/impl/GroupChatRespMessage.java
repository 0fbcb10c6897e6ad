package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>GroupChatRespMessage</code>是群聊消息的响应，含义同ChatRespMessage
 * </p>
 * 
 */
public class GroupChatRespMessage extends Message {

	@Override
	public Byte getType() {
		return C_CHAT_GROUP_RESP;
	}
}
