// Stand-in for the Tencent IM SDK (TIM): friends and friend notices of the signed-in user, kept by
// the in-process IM service (IMService). forUser(identifier) acts as another user, for tests.
// A request waits until the other side accepts it (or has asked first).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager instance = new TIMFriendshipManager(null);

    private final String user;

    private TIMFriendshipManager(String user) {
        this.user = user;
    }

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public static TIMFriendshipManager forUser(String identifier) {
        TIMManager.forUser(identifier);
        return new TIMFriendshipManager(identifier);
    }

    private String me() {
        return user != null ? user : TIMManager.getInstance().getLoginUser();
    }

    public void getFriendList(final TIMValueCallBack<List<TIMUserProfile>> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) {
                callback.onSuccess(IMService.profiles(new ArrayList<String>(me.friends)));
            }
        });
    }

    /** Asks identifier to become a friend, with a greeting (wording). */
    public void addFriend(final String identifier, final String wording, final TIMValueCallBack<TIMFriendStatus> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) throws IMService.ServiceException {
                callback.onSuccess(IMService.get().addFriend(me, identifier, wording));
            }
        });
    }

    /** Accepts the friend request identifier sent. */
    public void acceptFriend(final String identifier, final TIMValueCallBack<TIMFriendResult> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) throws IMService.ServiceException {
                IMService.get().acceptFriend(me, identifier);
                callback.onSuccess(new TIMFriendResult());
            }
        });
    }

    public void delFriend(final String identifier, final TIMValueCallBack<TIMFriendResult> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) throws IMService.ServiceException {
                IMService.get().deleteFriend(me, identifier);
                callback.onSuccess(new TIMFriendResult());
            }
        });
    }

    /** Friend notices (requests received, sent, decided), newest first. */
    public void getFutureFriends(final TIMValueCallBack<List<TIMFriendFutureItem>> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) {
                callback.onSuccess(IMService.get().futureFriends(me));
            }
        });
    }

    /** Marks the friend notices up to timestamp (seconds) as read. */
    public void pendencyReport(final long timestamp, final TIMCallBack callback) {
        IMService.get().run(me(), callback, null, new IMService.Action() {
            @Override
            public void run(IMService.Account me) {
                IMService.get().readFriendNotices(me, timestamp);
                callback.onSuccess();
            }
        });
    }

    public void deletePendency(final TIMPendencyGetType type, final List<String> identifiers,
                               final TIMValueCallBack<List<TIMFriendResult>> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) {
                callback.onSuccess(IMService.get().deletePendency(me, type, identifiers));
            }
        });
    }

    public void deleteDecide(final List<String> identifiers, final TIMValueCallBack<List<TIMFriendResult>> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) {
                callback.onSuccess(IMService.get().deleteDecide(me, identifiers));
            }
        });
    }
}
