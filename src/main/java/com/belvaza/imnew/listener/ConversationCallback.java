/*
 * Callbacks that WXConversationFragment implements and hands to ConversationPresenterImpl: list
 * replacement, single-conversation changes and removals, load completion, refresh and group cache
 * changes.
 */
package com.belvaza.imnew.listener;

import com.tencent.TIMGroupCacheInfo;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.Conversation;

import java.util.List;

public interface ConversationCallback {

	/**
	 * 会话有变化的时候回调
	 * @param message
	 */
	public void onConversationChanged(ChatMessage2 message);
	
	/**
	 * 会话删除的时需要同步adapter
	 */
	public void onConversationRemoved(String identill);

	/**
	 * 使用自己的回话列表
	 * @param conversations
	 */
	public void setConversations(List<Conversation> conversations);
	/**
	 * 框架内部初始化完成
	 */
	public void onLoadFinished();
	
	
	/**
	 * WXConversationFragment answers by sorting, redrawing and pushing an unread-count update.
	 */
	public void refreshList();
	
	/***
	 * 当群详情发生化的时候.回调此接口
	 */
	public void onGroupCacheChanged(TIMGroupCacheInfo info);
}
