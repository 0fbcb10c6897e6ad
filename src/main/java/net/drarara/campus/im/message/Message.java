package net.drarara.campus.im.message;

import com.alibaba.fastjson.JSON;

/**
 * <p>
 * <code>Message</code>是客户端与聊天节点服务器之间传输的消息
 * </p>
 * 每条消息在连接上写成一帧：1字节类型码、4字节正文长度、正文（消息属性的UTF-8 JSON文本），
 * 类型码与消息类的对应关系见{@link MessageFactory}。
 * 
 */
public abstract class Message {

	/** 用户绑定：连接建立后客户端发送用户和设备 */
	public static final Byte C_USER_BIND = 1;
	public static final Byte C_USER_BIND_RESP = 2;
	/** 服务器发起的心跳，客户端以心跳响应回复 */
	public static final Byte C_HEARTBEAT = 3;
	public static final Byte C_HEARTBEAT_RESP = 4;
	/** 好友消息及其接收响应 */
	public static final Byte C_CHAT = 5;
	public static final Byte C_CHAT_RESP = 6;
	/** 群聊消息及其接收响应 */
	public static final Byte C_CHAT_GROUP = 7;
	public static final Byte C_CHAT_GROUP_RESP = 8;
	/** 群操作（建群、加人、删人、退群、改名）及其结果 */
	public static final Byte C_GROUP = 9;
	public static final Byte C_GROUP_RESP = 10;
	/** 查询一个群的成员 */
	public static final Byte C_GROUP_MEMBER = 11;
	public static final Byte C_GROUP_MEMBER_RESP = 12;
	/** 查询用户所在的全部群 */
	public static final Byte C_GROUP_ALL = 13;
	public static final Byte C_GROUP_ALL_RESP = 14;
	/** 同一用户在别处登录，本连接被强制下线 */
	public static final Byte C_RELOGIN = 15;

	// 消息编号，响应消息用它指明所响应的消息
	private String msgId;

	/**
	 * 消息的类型码
	 */
	public abstract Byte getType();

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + JSON.toJSONString(this);
	}
}
