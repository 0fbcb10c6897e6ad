// Stand-in for the Tencent IM demo library's FriendshipEvent: observable announcing changes to the
// signed-in user's friends (the in-process IM service in com.tencent posts them once init() ran).
// Data: NotifyCmd; ADD carries List<TIMUserProfile>, DEL List<String> identifiers, ADD_REQ
// List<TIMSNSChangeInfo>.
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

public class FriendshipEvent extends Observable {

    private static FriendshipEvent instance;
    private boolean started;

    public enum NotifyType {
        REFRESH, ADD, DEL, ADD_REQ, READ_MSG, PROFILE_UPDATE, GROUP_UPDATE
    }

    public static class NotifyCmd {
        public final NotifyType type;
        public final Object data;

        NotifyCmd(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    private FriendshipEvent() {
    }

    public static synchronized FriendshipEvent getInstance() {
        if (instance == null) {
            instance = new FriendshipEvent();
        }
        return instance;
    }

    /** Starts listening to the IM service. */
    public void init() {
        started = true;
    }

    /** Called by the IM service. */
    public void post(NotifyType type, Object data) {
        if (started) {
            setChanged();
            notifyObservers(new NotifyCmd(type, data));
        }
    }
}
