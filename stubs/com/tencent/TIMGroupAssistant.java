// Stand-in for the Tencent IM SDK (TIM): synchronous read of the signed-in user's groups from the
// in-process IM service (IMService).
package com.tencent;

import java.util.List;

public class TIMGroupAssistant {

    private static final TIMGroupAssistant instance = new TIMGroupAssistant();

    public static TIMGroupAssistant getInstance() {
        return instance;
    }

    /** The user's groups (null ids: all of them). Signed out: null. */
    public List<TIMGroupCacheInfo> getGroups(List<String> groupIds) {
        String user = TIMManager.getInstance().getLoginUser();
        return user == null ? null : IMService.get().groupsOf(user, groupIds);
    }
}
