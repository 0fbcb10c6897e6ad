// Stand-in for the Tencent IM demo library's GroupEvent: observable announcing changes to the
// signed-in user's groups (the in-process IM service in com.tencent posts them once init() ran).
// Data: NotifyCmd; ADD and UPDATE carry a TIMGroupCacheInfo, DEL the group id.
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

public class GroupEvent extends Observable {

    private static GroupEvent instance;
    private boolean started;

    public enum NotifyType {
        REFRESH, ADD, UPDATE, DEL
    }

    public static class NotifyCmd {
        public final NotifyType type;
        public final Object data;

        NotifyCmd(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    private GroupEvent() {
    }

    public static synchronized GroupEvent getInstance() {
        if (instance == null) {
            instance = new GroupEvent();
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
