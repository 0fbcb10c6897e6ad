package com.drarara.jinmifeng.ncp.im;

import android.content.Context;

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
 * <code>ImClient</code>是聊天服务收到消息和发送完成后的处理者
 * </p>
 * 
 */
public interface ImClient {

	void init(Context context);

	Context getContext();

	// 收到服务器的消息

	void onUserBindResp(UserBindRespMessage message);

	/**
	 * @param currentChatUserId 正在聊天的对象
	 * @param currentWindowId 前台窗口
	 */
	void onChatMessage(ChatMessage message, String currentChatUserId, String currentWindowId);

	void onChatResp(ChatRespMessage message);

	void onHeartbeat(HeartbeatMessage message);

	void onGroupChatMessage(GroupChatMessage message, String currentChatUserId, String currentWindowId);

	void onGroupChatResp(GroupChatRespMessage message);

	void onGroupMessage(GroupMessage message);

	void onGroupResp(GroupRespMessage message);

	void onGroupMemberResp(GroupMemberRespMessage message);

	void onGroupAllResp(GroupAllRespMessage message);

	// 消息已发出

	void onChatMessageSent(ChatMessage message);

	void onChatRespMessageSent(ChatRespMessage message);

	void onGroupChatMessageSent(GroupChatMessage message);

	void onGroupRespMessageSent(GroupRespMessage message);

	void onGroupChatRespMessageSent(GroupChatRespMessage message);

	void onGroupAllMessageSent();
}
