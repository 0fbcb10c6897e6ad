package com.drarara.jinmifeng.ncp.im.rec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.belvaza.im.transform.ChatExtraKeys;
import com.belvaza.service.ChatService;
import com.drarara.jinmifeng.ncp.im.connection.ImMessageHandler;
import com.drarara.jinmifeng.ncp.im.connection.SendMessageTask;
import com.drarara.jinmifeng.ncp.im.entities.ChatMessageInfo;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.GroupAllMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupMemberMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;

/**
 * <p>
 * <code>ChatReceiver</code>把要发给聊天服务器的广播转为消息，由聊天服务的线程池发送
 * </p>
 * 群操作广播的附加数据：gid 群编号，gname 群名称，gmembers 成员列表JSON文本，
 * gmember 被删除的成员（CgroupRltUserInfo）或退群的用户编号，userId 当前用户。
 * 
 */
public class ChatReceiver extends BroadcastReceiver {

	private ChatService chatService;
	private ImMessageHandler handler;

	public ChatReceiver(ChatService chatService, ImMessageHandler handler) {
		this.chatService = chatService;
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Message message = createMessage(intent);
		if (message == null) {
			return;
		}
		if (chatService.isConnected()) {
			chatService.getExecutor().execute(new SendMessageTask(message, handler, chatService));
		} else {
			// 与ChatService发送响应时相同：未连接时不排队，只重新连接
			chatService.connect();
		}
	}

	private Message createMessage(Intent intent) {
		String action = intent.getAction();
		if (ChatService.ACTION_MSG_SEND.equals(action)) {
			ChatMessageInfo info = (ChatMessageInfo) intent.getSerializableExtra(ChatExtraKeys.EXTRA_CHAT_MESSAGE);
			ChatMessage message = new ChatMessage();
			message.setMsgId(info.getMsgId());
			message.setFrom(info.getFrom());
			message.setTo(info.getTo());
			message.setContent(info.getMessage());
			message.setOperateType(info.getOperateType());
			message.setSendTime(info.getTime());
			return message;
		} else if (ChatService.ACTION_GROUP_SEND_CHAT.equals(action)) {
			ChatMessageInfo info = (ChatMessageInfo) intent.getSerializableExtra(ChatExtraKeys.EXTRA_CHAT_MESSAGE);
			GroupChatMessage message = new GroupChatMessage();
			message.setMsgId(info.getMsgId());
			message.setFrom(info.getFrom());
			message.setTo(info.getTo());
			message.setContent(info.getMessage());
			message.setOperateType(info.getOperateType());
			message.setSendTime(info.getTime());
			return message;
		} else if (ChatService.ACTION_HEARTBEAT_RESPONSE.equals(action)) {
			return ChatService.HEARTBEAT_RESPONSE;
		} else if (ChatService.ACTION_GROUP_CREATE.equals(action)) {
			GroupMessage message = createGroupMessage(GroupMessage.OPERATE_CREATE, intent);
			message.setMembers(intent.getStringExtra("gmembers"));
			return message;
		} else if (ChatService.ACTION_GROUP_ADD_MEMBER.equals(action)) {
			GroupMessage message = createGroupMessage(GroupMessage.OPERATE_ADD_MEMBER, intent);
			message.setMembers(intent.getStringExtra("gmembers"));
			return message;
		} else if (ChatService.ACTION_GROUP_DEL_MEMBER.equals(action)) {
			GroupMessage message = createGroupMessage(GroupMessage.OPERATE_DEL_MEMBER, intent);
			message.setMembers(JSON.toJSONString(new Object[] { intent.getParcelableExtra("gmember") }));
			return message;
		} else if (ChatService.ACTION_GROUP_QUIT_MEMBER.equals(action)) {
			GroupMessage message = createGroupMessage(GroupMessage.OPERATE_QUIT, intent);
			message.setUserId(intent.getLongExtra("gmember", 0));
			return message;
		} else if (ChatService.ACTION_GROUP_MODIFY_NAME.equals(action)) {
			return createGroupMessage(GroupMessage.OPERATE_MODIFY_NAME, intent);
		} else if (ChatService.ACTION_GROUP_LOAD.equals(action)) {
			GroupAllMessage message = new GroupAllMessage();
			message.setUserId(intent.getLongExtra("userId", 0));
			return message;
		} else if (ChatService.ACTION_GROUP_LOAD_BY_GID.equals(action)) {
			GroupMemberMessage message = new GroupMemberMessage();
			message.setGid(intent.getStringExtra("gid"));
			message.setUserId(intent.getLongExtra("userId", 0));
			return message;
		} else if (ChatService.ACTION_GROUP_REC_CREATE_RESP.equals(action)) {
			return createGroupResponse(GroupMessage.OPERATE_CREATE, intent);
		} else if (ChatService.ACTION_GROUP_REC_ADD_RESP.equals(action)) {
			return createGroupResponse(GroupMessage.OPERATE_ADD_MEMBER, intent);
		} else if (ChatService.ACTION_GROUP_REC_DEL_RESP.equals(action)) {
			return createGroupResponse(GroupMessage.OPERATE_DEL_MEMBER, intent);
		} else if (ChatService.ACTION_GROUP_REC_QUIT_RESP.equals(action)) {
			return createGroupResponse(GroupMessage.OPERATE_QUIT, intent);
		} else if (ChatService.ACTION_GROUP_REC_MODIFY_RESP.equals(action)) {
			return createGroupResponse(GroupMessage.OPERATE_MODIFY_NAME, intent);
		}
		return null;
	}

	private GroupMessage createGroupMessage(int operateType, Intent intent) {
		GroupMessage message = new GroupMessage();
		message.setOperateType(operateType);
		message.setGid(intent.getStringExtra("gid"));
		message.setGname(intent.getStringExtra("gname"));
		return message;
	}

	/**
	 * 确认收到服务器的群变化通知
	 */
	private GroupRespMessage createGroupResponse(int operateType, Intent intent) {
		GroupRespMessage message = new GroupRespMessage();
		message.setMsgId(intent.getStringExtra(ChatService.EXTRA_MESSAGE_ID));
		message.setOperateType(operateType);
		message.setGid(intent.getStringExtra("gid"));
		message.setSuccess(true);
		return message;
	}
}
