// Stand-in for the Tencent IM SDK (TIM): one friend notice (request received, sent or decided).
package com.tencent;

public class TIMFriendFutureItem {

    private final TIMFutureFriendType type;
    private final String identifier;
    private final String addWording;
    private final long addTime;

    TIMFriendFutureItem(TIMFutureFriendType type, String identifier, String addWording, long addTime) {
        this.type = type;
        this.identifier = identifier;
        this.addWording = addWording;
        this.addTime = addTime;
    }

    public TIMFutureFriendType getType() {
        return type;
    }

    public TIMUserProfile getProfile() {
        return new TIMUserProfile(identifier);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAddWording() {
        return addWording;
    }

    /** Seconds. */
    public long getAddTime() {
        return addTime;
    }
}
