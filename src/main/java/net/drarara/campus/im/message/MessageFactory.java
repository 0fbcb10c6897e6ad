package net.drarara.campus.im.message;

import com.alibaba.fastjson.JSON;

import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupMemberMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.HeartbeatMessage;
import net.drarara.campus.im.message.impl.HeartbeatRespMessage;
import net.drarara.campus.im.message.impl.ReLoginMessage;
import net.drarara.campus.im.message.impl.UserBindMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * <code>MessageFactory</code>按类型码创建消息，并在流上读写消息帧
 * </p>
 * 
 */
public final class MessageFactory {

	private static final Map<Byte, Class<? extends Message>> TYPES = new HashMap<Byte, Class<? extends Message>>();

	static {
		TYPES.put(Message.C_USER_BIND, UserBindMessage.class);
		TYPES.put(Message.C_USER_BIND_RESP, UserBindRespMessage.class);
		TYPES.put(Message.C_HEARTBEAT, HeartbeatMessage.class);
		TYPES.put(Message.C_HEARTBEAT_RESP, HeartbeatRespMessage.class);
		TYPES.put(Message.C_CHAT, ChatMessage.class);
		TYPES.put(Message.C_CHAT_RESP, ChatRespMessage.class);
		TYPES.put(Message.C_CHAT_GROUP, GroupChatMessage.class);
		TYPES.put(Message.C_CHAT_GROUP_RESP, GroupChatRespMessage.class);
		TYPES.put(Message.C_GROUP, GroupMessage.class);
		TYPES.put(Message.C_GROUP_RESP, GroupRespMessage.class);
		TYPES.put(Message.C_GROUP_MEMBER, GroupMemberMessage.class);
		TYPES.put(Message.C_GROUP_MEMBER_RESP, GroupMemberRespMessage.class);
		TYPES.put(Message.C_GROUP_ALL, GroupAllMessage.class);
		TYPES.put(Message.C_GROUP_ALL_RESP, GroupAllRespMessage.class);
		TYPES.put(Message.C_RELOGIN, ReLoginMessage.class);
	}

	private MessageFactory() {
	}

	private static Class<? extends Message> typeOf(Byte code) {
		Class<? extends Message> type = TYPES.get(code);
		if (type == null) {
			throw new IllegalArgumentException("unknown message type: " + code);
		}
		return type;
	}

	/**
	 * <p>
	 * 创建指定类型码的空消息
	 * </p>
	 */
	public static Message create(Byte code) {
		try {
			return typeOf(code).newInstance();
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * <p>
	 * 读取一帧消息，流结束时抛出EOFException
	 * </p>
	 */
	public static Message read(DataInputStream in) throws IOException {
		byte code = in.readByte();
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		return JSON.parseObject(new String(body, StandardCharsets.UTF_8), typeOf(code));
	}

	/**
	 * <p>
	 * 写出一帧消息
	 * </p>
	 */
	public static void write(DataOutputStream out, Message message) throws IOException {
		byte[] body = JSON.toJSONString(message).getBytes(StandardCharsets.UTF_8);
		out.writeByte(message.getType());
		out.writeInt(body.length);
		out.write(body);
		out.flush();
	}
}
