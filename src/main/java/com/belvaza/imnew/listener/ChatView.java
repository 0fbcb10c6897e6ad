package com.belvaza.imnew.listener;

import com.belvaza.imnew.model.ChatMessage2;

import java.util.List;

/**
 * 聊天界面，由聊天presenter驱动：显示消息、草稿和发送结果，并发起各类消息的发送。
 */
public interface ChatView {

    /**
     * 显示一条新消息；null 表示只刷新列表
     */
    void showMessage(ChatMessage2 message);

    /**
     * 在列表前面插入一页历史消息（按时间先后排列）
     */
    void showMessages(List<ChatMessage2> messages);

    void clearAllMessages();

    void onSendMessageSuccess(ChatMessage2 message);

    void onSendMessageFail(int code, String desc, ChatMessage2 message);

    void showDraft(ChatMessage2 draft);

    void showStatus(String status);

    void refreshMessages();

    void sendText();

    void sendImage();

    void sendPhoto();

    void sendFile();

    void sendVideo();

    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();
}
