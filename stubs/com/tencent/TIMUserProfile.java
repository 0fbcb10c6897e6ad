// Stand-in for the Tencent IM SDK (TIM): a user's IM profile. The app keeps names and avatars on its
// own server, so the in-process service holds only the identifier.
package com.tencent;

public class TIMUserProfile {

    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return "";
    }

    public String getRemark() {
        return "";
    }
}
