// Stand-in for the Tencent IM SDK (TIM): a named group of friends. The in-process service keeps all
// friends of a user in one group named "".
package com.tencent;

import java.util.List;

public class TIMFriendGroup {

    private final String groupName;
    private final List<TIMUserProfile> profiles;

    TIMFriendGroup(String groupName, List<TIMUserProfile> profiles) {
        this.groupName = groupName;
        this.profiles = profiles;
    }

    public List<TIMUserProfile> getProfiles() {
        return profiles;
    }

    public String getGroupName() {
        return groupName;
    }
}
