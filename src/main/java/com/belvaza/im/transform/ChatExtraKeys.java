package com.belvaza.im.transform;

/**
 * 聊天相关的Intent和Bundle附加数据的键。
 */
public final class ChatExtraKeys {

	/** 当前聊天对象或当前窗口的编号（发给聊天服务的Messenger消息） */
	public static final String EXTRA_CHAT_ID = "chat.id";
	/** 待发送的聊天消息（ChatMessageInfo） */
	public static final String EXTRA_CHAT_MESSAGE = "chat.message";
	/** 聊天对象（UserInfo） */
	public static final String EXTRA_USER_INFO = "chat.user";
	public static final String USER_INFO = EXTRA_USER_INFO;
	/** 群（ChatGroupInfo） */
	public static final String EXTRA_CHAT_GROUP = "chat.group";
	public static final String GROUP_INFO = EXTRA_CHAT_GROUP;

	private ChatExtraKeys() {
	}
}
