package com.belvaza.imnew.model;

import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFutureFriendType;

public class FriendApplication {
    TIMFriendFutureItem request;
    private TIMFutureFriendType type;

    public FriendApplication(TIMFriendFutureItem request) {
        this.request = request;
        this.type = this.request.getType();
    }

    public TIMFutureFriendType getType() {
        return this.type;
    }

    public void setType(TIMFutureFriendType type) {
        this.type = type;
    }

    public String getDisplayName() {
        return this.request.getProfile().getNickName().equals("") ? this.request.getIdentifier() : this.request.getProfile().getNickName();
    }

    public String getAddWording() {
        return this.request.getAddWording();
    }

    public String getIdentifier() {
        return this.request.getIdentifier();
    }
}
