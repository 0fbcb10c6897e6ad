// Stand-in for the Tencent IM SDK (TIM): synchronous read of the signed-in user's friends from the
// in-process IM service (IMService).
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMFriendshipProxy {

    private static final TIMFriendshipProxy instance = new TIMFriendshipProxy();

    public static TIMFriendshipProxy getInstance() {
        return instance;
    }

    /** All friends in one group named ""; groupNames is not used. Signed out: null. */
    public List<TIMFriendGroup> getFriendsByGroups(List<String> groupNames) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            return null;
        }
        List<String> friends = new ArrayList<String>(IMService.get().account(user).friends);
        return Collections.singletonList(new TIMFriendGroup("", IMService.profiles(friends)));
    }
}
