// Not an SDK class: the in-process IM service behind the Tencent IM SDK stand-in of this package.
// Holds, per process and in memory, every user's conversations and messages, friends and friend
// notices, and the groups with their members. The SDK classes call it; results come back on the
// main thread, as the SDK's would. Changes that concern the user signed in through
// TIMManager.getInstance() are also announced through the qcloud presentation events
// (MessageEvent, FriendshipEvent, GroupEvent) that the app observes.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class IMService {

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAM = 10004;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_NO_GROUP = 10010;
    static final int ERR_NO_FRIEND_REQUEST = 30001;

    private static final IMService INSTANCE = new IMService();

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private int groupSeq;
    private Handler handler;

    static IMService get() {
        return INSTANCE;
    }

    /** One user's own store. */
    static final class Account {
        final String id;
        final Map<String, TIMConversation> conversations = new LinkedHashMap<String, TIMConversation>();
        final LinkedHashSet<String> friends = new LinkedHashSet<String>();
        final List<TIMFriendFutureItem> notices = new ArrayList<TIMFriendFutureItem>();
        /** friend notices up to this time (seconds) are reported read */
        long noticesReadUntil;

        Account(String id) {
            this.id = id;
        }

        TIMConversation conversation(TIMConversationType type, String peer) {
            String key = type + "/" + peer;
            TIMConversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new TIMConversation(this, type, peer);
                conversations.put(key, conversation);
            }
            return conversation;
        }

        List<TIMConversation> listed() {
            List<TIMConversation> result = new ArrayList<TIMConversation>();
            for (TIMConversation conversation : conversations.values()) {
                if (conversation.isListed()) {
                    result.add(conversation);
                }
            }
            return result;
        }
    }

    static final class Group {
        final String id;
        final String type;
        String name;
        final LinkedHashMap<String, TIMGroupMemberRoleType> members = new LinkedHashMap<String, TIMGroupMemberRoleType>();

        Group(String id, String type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }
    }

    /** An action run for a signed-in user on the main thread; it answers through its callback. */
    interface Action {
        void run(Account me) throws ServiceException;
    }

    static final class ServiceException extends Exception {
        final int code;

        ServiceException(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    synchronized Account account(String id) {
        Account account = accounts.get(id);
        if (account == null) {
            account = new Account(id);
            accounts.put(id, account);
        }
        return account;
    }

    void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }

    /** Runs action for user on the main thread; a failure goes to onError(code, desc). */
    void run(final String user, final TIMCallBack callback, final TIMValueCallBack<?> valueCallback, final Action action) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (user == null) {
                        throw new ServiceException(ERR_NOT_LOGGED_IN, "not logged in");
                    }
                    action.run(account(user));
                } catch (ServiceException e) {
                    if (callback != null) {
                        callback.onError(e.code, e.getMessage());
                    }
                    if (valueCallback != null) {
                        valueCallback.onError(e.code, e.getMessage());
                    }
                }
            }
        });
    }

    private static boolean isApp(String id) {
        return id != null && id.equals(TIMManager.getInstance().getLoginUser());
    }

    // ---- messages

    void send(final TIMConversation conversation, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback,
              final boolean store) {
        if (conversation.owner == null) {
            msg.status = TIMMessageStatus.SendFail;
            run(null, null, callback, null);
            return;
        }
        final String me = conversation.owner.id;
        msg.conversation = conversation;
        msg.sender = me;
        msg.self = true;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.Sending;
        for (TIMElem elem : msg.elems) {
            if (elem instanceof TIMImageElem && ((TIMImageElem) elem).images.isEmpty()) {
                ((TIMImageElem) elem).images.add(new TIMImage(((TIMImageElem) elem).getPath()));
            }
        }
        if (store) {
            conversation.messages.add(msg);
        }
        run(me, null, callback, new Action() {
            @Override
            public void run(Account account) throws ServiceException {
                List<String> receivers = new ArrayList<String>();
                String peer;
                if (conversation.getType() == TIMConversationType.C2C) {
                    receivers.add(conversation.getPeer());
                    peer = me;
                } else {
                    Group group = groups.get(conversation.getPeer());
                    if (conversation.getType() != TIMConversationType.Group || group == null
                            || !group.members.containsKey(me)) {
                        msg.status = TIMMessageStatus.SendFail;
                        throw new ServiceException(ERR_NO_PERMISSION, "not a member of " + conversation.getPeer());
                    }
                    receivers.addAll(group.members.keySet());
                    receivers.remove(me);
                    peer = group.id;
                }
                msg.status = TIMMessageStatus.SendSucc;
                for (String receiver : receivers) {
                    TIMConversation target = account(receiver).conversation(conversation.getType(), peer);
                    TIMMessage copy = new TIMMessage(msg, target);
                    if (store) {
                        target.messages.add(copy);
                        target.unread++;
                    }
                    if (isApp(receiver)) {
                        MessageEvent.getInstance().onNewMessage(copy);
                    }
                }
                callback.onSuccess(msg);
            }
        });
    }

    // ---- friends

    private static TIMFriendFutureItem notice(Account account, TIMFutureFriendType type, String peer) {
        for (TIMFriendFutureItem item : account.notices) {
            if (item.getType() == type && item.getIdentifier().equals(peer)) {
                return item;
            }
        }
        return null;
    }

    private static void removeNotices(Account account, TIMFutureFriendType type, String peer) {
        Iterator<TIMFriendFutureItem> it = account.notices.iterator();
        while (it.hasNext()) {
            TIMFriendFutureItem item = it.next();
            if (item.getIdentifier().equals(peer) && (type == null || item.getType() == type)) {
                it.remove();
            }
        }
    }

    private static void friendshipEvent(String user, FriendshipEvent.NotifyType type, Object data) {
        if (isApp(user)) {
            FriendshipEvent.getInstance().post(type, data);
        }
    }

    /** Sends a friend request, or makes friends at once when peer has already asked me. */
    TIMFriendStatus addFriend(Account me, String peer, String wording) throws ServiceException {
        if (peer == null || peer.length() == 0 || peer.equals(me.id)) {
            throw new ServiceException(ERR_INVALID_PARAM, "invalid friend " + peer);
        }
        if (me.friends.contains(peer)) {
            return TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
        }
        if (notice(me, TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE, peer) != null) {
            makeFriends(me, peer);
            return TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
        }
        Account other = account(peer);
        removeNotices(me, TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE, peer);
        removeNotices(other, TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE, me.id);
        long now = System.currentTimeMillis() / 1000;
        me.notices.add(new TIMFriendFutureItem(TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE, peer, wording, now));
        other.notices.add(new TIMFriendFutureItem(TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE, me.id, wording, now));
        friendshipEvent(peer, FriendshipEvent.NotifyType.ADD_REQ,
                Collections.singletonList(new TIMSNSChangeInfo(me.id)));
        return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING;
    }

    /** Accepts the request peer sent to me. */
    void acceptFriend(Account me, String peer) throws ServiceException {
        if (notice(me, TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE, peer) == null) {
            throw new ServiceException(ERR_NO_FRIEND_REQUEST, "no friend request from " + peer);
        }
        makeFriends(me, peer);
    }

    private void makeFriends(Account me, String peer) {
        Account other = account(peer);
        me.friends.add(peer);
        other.friends.add(me.id);
        removeNotices(me, null, peer);
        removeNotices(other, null, me.id);
        long now = System.currentTimeMillis() / 1000;
        me.notices.add(new TIMFriendFutureItem(TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE, peer, "", now));
        other.notices.add(new TIMFriendFutureItem(TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE, me.id, "", now));
        friendshipEvent(me.id, FriendshipEvent.NotifyType.ADD, Collections.singletonList(new TIMUserProfile(peer)));
        friendshipEvent(peer, FriendshipEvent.NotifyType.ADD, Collections.singletonList(new TIMUserProfile(me.id)));
    }

    void deleteFriend(Account me, String peer) throws ServiceException {
        if (!me.friends.remove(peer)) {
            throw new ServiceException(ERR_INVALID_PARAM, peer + " is not a friend");
        }
        account(peer).friends.remove(me.id);
        friendshipEvent(me.id, FriendshipEvent.NotifyType.DEL, Collections.singletonList(peer));
        friendshipEvent(peer, FriendshipEvent.NotifyType.DEL, Collections.singletonList(me.id));
    }

    /** Refuses received requests (COME_IN) or withdraws sent ones (SEND_OUT). */
    List<TIMFriendResult> deletePendency(Account me, TIMPendencyGetType type, List<String> peers) {
        List<TIMFriendResult> results = new ArrayList<TIMFriendResult>();
        boolean in = type == TIMPendencyGetType.TIM_PENDENCY_GET_COME_IN;
        for (String peer : peers) {
            removeNotices(me, in ? TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE
                    : TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE, peer);
            removeNotices(account(peer), in ? TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE
                    : TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE, me.id);
            results.add(new TIMFriendResult());
        }
        return results;
    }

    List<TIMFriendResult> deleteDecide(Account me, List<String> peers) {
        List<TIMFriendResult> results = new ArrayList<TIMFriendResult>();
        for (String peer : peers) {
            removeNotices(me, TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE, peer);
            results.add(new TIMFriendResult());
        }
        return results;
    }

    /** Friend notices, newest first. */
    List<TIMFriendFutureItem> futureFriends(Account me) {
        List<TIMFriendFutureItem> items = new ArrayList<TIMFriendFutureItem>(me.notices);
        Collections.reverse(items);
        return items;
    }

    void readFriendNotices(Account me, long timestamp) {
        me.noticesReadUntil = Math.max(me.noticesReadUntil, timestamp);
        friendshipEvent(me.id, FriendshipEvent.NotifyType.READ_MSG, null);
    }

    /** At sign-in, the friend requests received and not reported read come as they would have online. */
    void signedIn(Account me) {
        List<TIMSNSChangeInfo> requests = new ArrayList<TIMSNSChangeInfo>();
        for (TIMFriendFutureItem item : me.notices) {
            if (item.getType() == TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE
                    && item.getAddTime() > me.noticesReadUntil) {
                requests.add(new TIMSNSChangeInfo(item.getIdentifier()));
            }
        }
        if (!requests.isEmpty()) {
            friendshipEvent(me.id, FriendshipEvent.NotifyType.ADD_REQ, requests);
        }
    }

    static List<TIMUserProfile> profiles(Iterable<String> ids) {
        List<TIMUserProfile> profiles = new ArrayList<TIMUserProfile>();
        for (String id : ids) {
            profiles.add(new TIMUserProfile(id));
        }
        return profiles;
    }

    // ---- groups

    private static void groupEvent(String user, GroupEvent.NotifyType type, Object data) {
        if (isApp(user)) {
            GroupEvent.getInstance().post(type, data);
        }
    }

    static TIMGroupCacheInfo cacheInfo(Group group, String user) {
        TIMGroupMemberRoleType role = group.members.get(user);
        return new TIMGroupCacheInfo(
                new TIMGroupDetailInfo(group.id, group.name, group.members.size(), group.type),
                new TIMGroupBasicSelfInfo(role == null ? TIMGroupMemberRoleType.NotMember : role,
                        TIMGroupReceiveMessageOpt.ReceiveAndNotify));
    }

    private void announce(Group group, List<String> added) {
        for (String member : group.members.keySet()) {
            groupEvent(member, added.contains(member) ? GroupEvent.NotifyType.ADD : GroupEvent.NotifyType.UPDATE,
                    cacheInfo(group, member));
        }
    }

    private Group memberGroup(Account me, String groupId) throws ServiceException {
        Group group = groups.get(groupId);
        if (group == null) {
            throw new ServiceException(ERR_NO_GROUP, "no group " + groupId);
        }
        if (!group.members.containsKey(me.id)) {
            throw new ServiceException(ERR_NO_PERMISSION, "not a member of " + groupId);
        }
        return group;
    }

    String createGroup(Account me, String type, List<String> members, String name) throws ServiceException {
        if (name == null || name.length() == 0) {
            throw new ServiceException(ERR_INVALID_PARAM, "group name is empty");
        }
        Group group = new Group("@TGS#" + (++groupSeq), type, name);
        groups.put(group.id, group);
        group.members.put(me.id, TIMGroupMemberRoleType.Owner);
        for (String member : members) {
            if (!group.members.containsKey(member)) {
                group.members.put(member, TIMGroupMemberRoleType.Normal);
            }
        }
        announce(group, new ArrayList<String>(group.members.keySet()));
        return group.id;
    }

    List<TIMGroupMemberResult> inviteMembers(Account me, String groupId, List<String> members) throws ServiceException {
        Group group = memberGroup(me, groupId);
        List<String> added = new ArrayList<String>();
        List<TIMGroupMemberResult> results = new ArrayList<TIMGroupMemberResult>();
        for (String member : members) {
            if (!group.members.containsKey(member)) {
                group.members.put(member, TIMGroupMemberRoleType.Normal);
                added.add(member);
            }
            results.add(new TIMGroupMemberResult());
        }
        announce(group, added);
        return results;
    }

    /** Only the owner removes members. */
    List<TIMGroupMemberResult> deleteMembers(Account me, String groupId, List<String> members) throws ServiceException {
        Group group = memberGroup(me, groupId);
        if (group.members.get(me.id) != TIMGroupMemberRoleType.Owner) {
            throw new ServiceException(ERR_NO_PERMISSION, "only the owner removes members");
        }
        List<TIMGroupMemberResult> results = new ArrayList<TIMGroupMemberResult>();
        for (String member : members) {
            if (!member.equals(me.id) && group.members.remove(member) != null) {
                groupEvent(member, GroupEvent.NotifyType.DEL, group.id);
            }
            results.add(new TIMGroupMemberResult());
        }
        announce(group, Collections.<String>emptyList());
        return results;
    }

    /** An owner who quits hands the group to the next member; the last one out ends the group. */
    void quitGroup(Account me, String groupId) throws ServiceException {
        Group group = memberGroup(me, groupId);
        boolean owner = group.members.remove(me.id) == TIMGroupMemberRoleType.Owner;
        groupEvent(me.id, GroupEvent.NotifyType.DEL, group.id);
        if (group.members.isEmpty()) {
            groups.remove(group.id);
            return;
        }
        if (owner) {
            group.members.put(group.members.keySet().iterator().next(), TIMGroupMemberRoleType.Owner);
        }
        announce(group, Collections.<String>emptyList());
    }

    void renameGroup(Account me, String groupId, String name) throws ServiceException {
        Group group = memberGroup(me, groupId);
        if (name == null || name.length() == 0) {
            throw new ServiceException(ERR_INVALID_PARAM, "group name is empty");
        }
        group.name = name;
        announce(group, Collections.<String>emptyList());
    }

    List<TIMGroupMemberInfo> members(String groupId) throws ServiceException {
        Group group = groups.get(groupId);
        if (group == null) {
            throw new ServiceException(ERR_NO_GROUP, "no group " + groupId);
        }
        List<TIMGroupMemberInfo> infos = new ArrayList<TIMGroupMemberInfo>();
        for (Map.Entry<String, TIMGroupMemberRoleType> entry : group.members.entrySet()) {
            infos.add(new TIMGroupMemberInfo(entry.getKey(), entry.getValue()));
        }
        return infos;
    }

    /** The groups user belongs to; with ids, only those among them. */
    List<TIMGroupCacheInfo> groupsOf(String user, List<String> ids) {
        List<TIMGroupCacheInfo> infos = new ArrayList<TIMGroupCacheInfo>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(user) && (ids == null || ids.contains(group.id))) {
                infos.add(cacheInfo(group, user));
            }
        }
        return infos;
    }
}
