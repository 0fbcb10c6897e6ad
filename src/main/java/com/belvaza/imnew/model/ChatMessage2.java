package com.belvaza.imnew.model;

public abstract class ChatMessage2 {
    protected FriendItem record;
    private boolean stale;

    public ChatMessage2() {
    }

    public abstract String getKey();

    public abstract String getId2();

    public FriendItem getRecord() {
        return FriendItem.parse(this.getKey());
    }

    // Marks this message as stale when more than a minute passed since the previous one.
    public void checkStale(ChatMessage2 lastMessage) {
        if (lastMessage == null) {
            this.stale = true;
        } else {
            this.stale = this.getTime() - lastMessage.getTime() > 60000L;
        }

    }

    public String getPinyin() {
        return this.getRecord() != null ? this.getRecord().getIdentifier() : "";
    }

    public boolean isStale() {
        return this.stale;
    }

    public abstract boolean isMuted();

    public abstract int getUnreadCount();

    public abstract String getTitle();

    public abstract long getTime();

    public String getDisplayName() {
        return this.getRecord() != null ? this.getRecord().getDisplayName() : this.getKey();
    }

    public abstract Conversation getItem();
}
