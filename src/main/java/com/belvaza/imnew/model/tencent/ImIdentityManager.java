package com.belvaza.imnew.model.tencent;

/**
 * Eagerly created singleton. Its identifier is treated as "me" in pendency summaries. Its fields
 * stay null until set.
 */
public class ImIdentityManager {

    private static ImIdentityManager instance = new ImIdentityManager();

    private String identifier;

    private String nickname;
    private String userSig;

    public static ImIdentityManager getInstance() {
        return instance;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserSig() {
        return userSig;
    }
}
