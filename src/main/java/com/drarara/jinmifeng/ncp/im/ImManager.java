package com.drarara.jinmifeng.ncp.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.service.ChatService;
import com.drarara.jinmifeng.ncp.im.group.GroupOperateReceiver;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.HeartbeatMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;

/**
 * <p>
 * <code>ImManager</code>处理聊天服务收到的消息：新消息通知、心跳回复、群操作结果广播
 * </p>
 * 需要经连接发出的回复（心跳响应、群通知响应）以广播交给聊天服务的ChatReceiver发送。
 * 
 */
public class ImManager implements ImClient {

	public static final String EXTRA_OPERATE_TYPE = "chatgroup_opertype";
	public static final String EXTRA_MEMBERS = "gmembers";
	public static final String ACTION_UPDATE_CHAT_GROUP = "com.drarara.mobile.ncp.friend.updatechatgroup";

	private Context context;

	@Override
	public void init(Context context) {
		this.context = context;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void onUserBindResp(UserBindRespMessage message) {
		if (message.isSuccess()) {
			LogUtils.debug("聊天用户绑定成功");
		} else {
			LogUtils.log(LogUtils.LogType.Error, "聊天用户绑定失败: " + message.getMessage());
		}
	}

	@Override
	public void onChatMessage(ChatMessage message, String currentChatUserId, String currentWindowId) {
		// 正在与发送人聊天时不提示
		if (!TextUtils.equals(message.getFrom(), currentChatUserId)) {
			ImConnectionManager.showNotification(context, displayName(message.getFromName(), message.getFrom()),
					summary(message.getOperateType(), message.getContent()), message.getFrom(), false, true);
		}
	}

	@Override
	public void onChatResp(ChatRespMessage message) {
		LogUtils.debug("服务器已接收消息: " + message.getMsgId());
	}

	@Override
	public void onHeartbeat(HeartbeatMessage message) {
		context.sendBroadcast(new Intent(ChatService.ACTION_HEARTBEAT_RESPONSE));
	}

	@Override
	public void onGroupChatMessage(GroupChatMessage message, String currentChatUserId, String currentWindowId) {
		if (!TextUtils.equals(message.getTo(), currentChatUserId)) {
			ImConnectionManager.showNotification(context, displayName(message.getFromName(), message.getFrom()),
					summary(message.getOperateType(), message.getContent()), message.getTo(), true, true);
		}
	}

	@Override
	public void onGroupChatResp(GroupChatRespMessage message) {
		LogUtils.debug("服务器已接收群消息: " + message.getMsgId());
	}

	/**
	 * 服务器通知群有变化：通知群列表刷新，并确认收到
	 */
	@Override
	public void onGroupMessage(GroupMessage message) {
		context.sendBroadcast(new Intent(ACTION_UPDATE_CHAT_GROUP));
		String action;
		switch (message.getOperateType()) {
		case GroupMessage.OPERATE_CREATE:
			action = ChatService.ACTION_GROUP_REC_CREATE_RESP;
			break;
		case GroupMessage.OPERATE_ADD_MEMBER:
			action = ChatService.ACTION_GROUP_REC_ADD_RESP;
			break;
		case GroupMessage.OPERATE_DEL_MEMBER:
			action = ChatService.ACTION_GROUP_REC_DEL_RESP;
			break;
		case GroupMessage.OPERATE_QUIT:
			action = ChatService.ACTION_GROUP_REC_QUIT_RESP;
			break;
		default:
			action = ChatService.ACTION_GROUP_REC_MODIFY_RESP;
			break;
		}
		Intent intent = new Intent(action);
		intent.putExtra(ChatService.EXTRA_MESSAGE_ID, message.getMsgId());
		intent.putExtra("gid", message.getGid());
		context.sendBroadcast(intent);
	}

	/**
	 * 群操作结果，操作类型见GroupMessage.OPERATE_*
	 */
	@Override
	public void onGroupResp(GroupRespMessage message) {
		Intent intent = new Intent(message.isSuccess() ? GroupOperateReceiver.ACTION_OPERATE_SUCCESS : GroupOperateReceiver.ACTION_OPERATE_FAILED);
		intent.putExtra(EXTRA_OPERATE_TYPE, String.valueOf(message.getOperateType()));
		if (message.getMembers() != null) {
			intent.putExtra(EXTRA_MEMBERS, message.getMembers());
		}
		context.sendBroadcast(intent);
	}

	@Override
	public void onGroupMemberResp(GroupMemberRespMessage message) {
		Intent intent = new Intent(GroupOperateReceiver.ACTION_OPERATE_SUCCESS);
		intent.putExtra(EXTRA_OPERATE_TYPE, Message.C_GROUP_MEMBER.toString());
		intent.putExtra(EXTRA_MEMBERS, message.getMembers());
		context.sendBroadcast(intent);
	}

	@Override
	public void onGroupAllResp(GroupAllRespMessage message) {
		Intent intent = new Intent(GroupOperateReceiver.ACTION_OPERATE_SUCCESS);
		intent.putExtra(EXTRA_OPERATE_TYPE, Message.C_GROUP_ALL.toString());
		context.sendBroadcast(intent);
		context.sendBroadcast(new Intent(ACTION_UPDATE_CHAT_GROUP));
	}

	@Override
	public void onChatMessageSent(ChatMessage message) {
		LogUtils.debug("消息已发出: " + message.getMsgId());
	}

	@Override
	public void onChatRespMessageSent(ChatRespMessage message) {
		LogUtils.debug("已确认收到消息: " + message.getMsgId());
	}

	@Override
	public void onGroupChatMessageSent(GroupChatMessage message) {
		LogUtils.debug("群消息已发出: " + message.getMsgId());
	}

	@Override
	public void onGroupRespMessageSent(GroupRespMessage message) {
		LogUtils.debug("已确认群通知: " + message.getMsgId());
	}

	@Override
	public void onGroupChatRespMessageSent(GroupChatRespMessage message) {
		LogUtils.debug("已确认收到群消息: " + message.getMsgId());
	}

	@Override
	public void onGroupAllMessageSent() {
		LogUtils.debug("已请求全部群");
	}

	private static String displayName(String name, String id) {
		return TextUtils.isEmpty(name) ? id : name;
	}

	/**
	 * 通知中显示的消息内容，operateType：0文字，101图片，103位置
	 */
	private static String summary(int operateType, String content) {
		if (operateType == 101) {
			return "[图片]";
		} else if (operateType == 103) {
			return "[位置]";
		}
		return content;
	}
}
