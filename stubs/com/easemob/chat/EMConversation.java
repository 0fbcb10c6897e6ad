// Stand-in for the Easemob chat SDK: the messages exchanged with one peer, kept in memory
// (l() last message, b() unread count, d()/e() mark all read, a(id) message by id).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String peer;
    final List<EMMessage> messages = new ArrayList<EMMessage>();
    int unread;

    EMConversation(String peer) {
        this.peer = peer;
    }

    public EMMessage l() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int b() {
        return unread;
    }

    public void d() {
        unread = 0;
    }

    public void e() {
        unread = 0;
    }

    public EMMessage a(String msgId) {
        for (EMMessage message : messages) {
            if (message.f().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public void addMessage(EMMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    /** Up to count messages before the one with startMsgId (null: the newest), oldest first. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int count) {
        int end = messages.size();
        if (startMsgId != null) {
            EMMessage start = a(startMsgId);
            end = start == null ? 0 : messages.indexOf(start);
        }
        return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - count), end));
    }
}
