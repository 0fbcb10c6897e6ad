package com.belvaza.imnew.model.tencent;

/**
 * Eagerly created singleton. Its identifier is treated as "me" in pendency summaries. Both fields
 * stay null until set.
 */
public class ImIdentityManager {

    private static ImIdentityManager instance = new ImIdentityManager();

    private String identifier;

    private String nickname;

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
}
