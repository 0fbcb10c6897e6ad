// Stand-in for the Tencent IM SDK (TIM): groups of the signed-in user, kept by the in-process IM
// service (IMService): create, invite, remove members, quit, rename, list members. forUser(identifier)
// acts as another user, for tests.
package com.tencent;

import java.util.List;

public class TIMGroupManager {

    private static final TIMGroupManager instance = new TIMGroupManager(null);

    private final String user;

    private TIMGroupManager(String user) {
        this.user = user;
    }

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public static TIMGroupManager forUser(String identifier) {
        TIMManager.forUser(identifier);
        return new TIMGroupManager(identifier);
    }

    private String me() {
        return user != null ? user : TIMManager.getInstance().getLoginUser();
    }

    /** Creates a group of type (e.g. "Private") owned by the user; answers the group id. */
    public void createGroup(final String type, final List<String> members, final String name,
                            final TIMValueCallBack<String> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) throws IMService.ServiceException {
                callback.onSuccess(IMService.get().createGroup(me, type, members, name));
            }
        });
    }

    public void inviteGroupMember(final String groupId, final List<String> members,
                                  final TIMValueCallBack<List<TIMGroupMemberResult>> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) throws IMService.ServiceException {
                callback.onSuccess(IMService.get().inviteMembers(me, groupId, members));
            }
        });
    }

    public void deleteGroupMember(final String groupId, final List<String> members,
                                  final TIMValueCallBack<List<TIMGroupMemberResult>> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) throws IMService.ServiceException {
                callback.onSuccess(IMService.get().deleteMembers(me, groupId, members));
            }
        });
    }

    public void quitGroup(final String groupId, final TIMCallBack callback) {
        IMService.get().run(me(), callback, null, new IMService.Action() {
            @Override
            public void run(IMService.Account me) throws IMService.ServiceException {
                IMService.get().quitGroup(me, groupId);
                callback.onSuccess();
            }
        });
    }

    public void modifyGroupName(final String groupId, final String name, final TIMCallBack callback) {
        IMService.get().run(me(), callback, null, new IMService.Action() {
            @Override
            public void run(IMService.Account me) throws IMService.ServiceException {
                IMService.get().renameGroup(me, groupId, name);
                callback.onSuccess();
            }
        });
    }

    public void getGroupMembers(final String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        IMService.get().run(me(), null, callback, new IMService.Action() {
            @Override
            public void run(IMService.Account me) throws IMService.ServiceException {
                callback.onSuccess(IMService.get().members(groupId));
            }
        });
    }

    /** Marks group notices up to timestamp as read; the service makes none, so nothing changes. */
    public void reportGroupPendency(long timestamp, final TIMCallBack callback) {
        IMService.get().run(me(), callback, null, new IMService.Action() {
            @Override
            public void run(IMService.Account me) {
                callback.onSuccess();
            }
        });
    }
}
