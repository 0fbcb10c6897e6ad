/*
 * Keeps one process-wide cache of friends and reacts to friendship change notifications. The
 * lazily built singleton subscribes to FriendshipEvent and preloads. refreshFriends collects
 * identifiers from every friend group through TIMFriendshipProxy and has FriendListLoader load
 * them, and FriendIdentifiersCallback then refills the shared friends list from UserInfoDao.
 * update refreshes on each named command; ADD and ADD_REQ also record identifiers in a JSON map
 * pushed to UnreadPoller under "new_friend". clear unsubscribes and drops the singleton, so the
 * next getInstance starts over.
 */
package com.belvaza.imnew.model;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendGroup;
import com.tencent.TIMFriendshipProxy;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.FriendListLoader;
import com.belvaza.imnew.b.UserInfoDao;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.support.UserPreference;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 好友关系链管理module和好友资料管理module。
 * <p/>
 * 1. 缓存并监听好友关系链变化；2. 缓存并监听好友资料变化。
 */
public class FriendshipManager implements Observer {

    private final String FRIENDSHIP_TAG = "FriendshipInfo";

    private static FriendshipManager instance;

    /**
     * Shared with FriendIdentifiersCallback, which clears and refills it in place, so the list
     * returned by getFriends reflects later refreshes.
     */
    List<FriendItem> friends;

    /**
     * Source of the FriendItem records that the load callback looks up per identifier.
     */
    UserInfoDao friendDao;

    /**
     * Holds the previously stored new-friend JSON that loadLocalJson reads.
     */
    UserPreference cacheStore;

    /**
     * An ADD notice whose identifier equals this value gets a greeting message instead of being
     * recorded, and the value is then reset to empty so the greeting is sent once.
     */
    public static String lastSentIdentifier = "";//加好友成功后需要发送第一条消息的标示，在回调中判断

    private FriendshipManager() {
        cacheStore = BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class);
        friends = new ArrayList<>();
        friendDao = new UserInfoDao();
        /*
         * 初始化监听回调函数
         */
        FriendshipEvent.getInstance().addObserver(this);

        /*
         * 预加载数据
         */
        refreshFriends();
    }

    /**
     * Synchronized so concurrent first calls build, subscribe and preload only one instance.
     */
    public static synchronized FriendshipManager getInstance() {
        if (null == instance) {
            instance = new FriendshipManager();
        }
        return instance;
    }

    /*
     * 发送第一条消息
     */
    private void sendFirstMessage(String identifier) {
        LogUtils2.log("FriendshipInfo -----发送加好友后第一条消息");
        // The greeting goes to the one-to-one C2C conversation with the new friend as a single
        // text element; SendMessageCallback only logs the outcome.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                identifier);
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("我们已经是好友，可以开始聊天了。");
        msg.addElement(elem);
        conversation.sendMessage(msg, new SendMessageCallback(this));
    }

    /**
     * Returns a new mutable map on each call: empty when nothing is stored, otherwise the parsed
     * stored text. Callers add keys and push the map to UnreadPoller rather than saving it here.
     */
    private JSONObject loadLocalJson() {
        String oldValue = cacheStore.getNewImFriendNotice();
        if (TextUtils.isEmpty(oldValue)) {
            return new JSONObject();
        } else {
            return JSON.parseObject(oldValue);
        }
    }

    private void refreshFriends() {
        LogUtils2.log("---腾讯刷新好友信息----");
        List<String> identifiers = new ArrayList<>();
        // 获取好友列表
        List<TIMFriendGroup> list = TIMFriendshipProxy.getInstance().getFriendsByGroups(null);

        // With a null group list nothing is loaded, and the current friends stay as they are.
        if (null != list) {
            for (TIMFriendGroup group : list) {
                List<TIMUserProfile> profiles = group.getProfiles();
                // Identifiers from all groups are flattened into one list in group order.
                for (TIMUserProfile profile : profiles) {
                    identifiers.add(profile.getIdentifier());
                }
            }
            FriendListLoader friendListLoader = new FriendListLoader();
            friendListLoader.loadFriendInfo(identifiers, true, new FriendIdentifiersCallback(this, identifiers));
        }
    }

    /**
     * Linear scan by exact identifier; identify must be non-null, since equals is called on it.
     */
    public boolean isFriend(String identify) {
        for (FriendItem friend : friends) {
            if (identify.equals(friend.getIdentifier()))
                return true;
        }
        return false;
    }

    /**
     * Never returns null: an unknown id yields a new FriendItem holding only that identifier.
     */
    public FriendItem findFriend(String identify) {
        for (FriendItem friend : friends) {
            if (identify.equals(friend.getIdentifier()))
                return friend;
        }
        FriendItem friend = new FriendItem();
        friend.setIdentifier(identify);
        return friend;
    }

    public List<FriendItem> getFriends() {
        return friends;
    }

    /**
     * Drops the singleton and unsubscribes it, so the old instance hears no more events.
     */
    public void clear() {
        if (instance != null) {
            FriendshipEvent.getInstance().deleteObserver(this);
            friends.clear();
            // With the static reference gone, the next getInstance builds, subscribes and preloads
            // a fresh instance.
            instance = null;
        }
    }

    /**
     * 负责监听来自回调的通知
     */
    @Override
    public void update(Observable observable, Object data) {
        /*
         * 监听关系链数据变化
         */
        if (observable instanceof FriendshipEvent && data instanceof FriendshipEvent.NotifyCmd) {
            FriendshipEvent.NotifyCmd cmd = (FriendshipEvent.NotifyCmd) data;
            Log.d(FRIENDSHIP_TAG, "get notify type:" + cmd.type);
            // Every named command refreshes the friend list; ADD and ADD_REQ additionally record
            // the incoming identifiers.
            switch (cmd.type) {
                case REFRESH: // 刷新
                    refreshFriends();
                    break;
                case ADD: // 添加好友
                    LogUtils2.log("FriendshipInfo -----收到添加好友消息");
                    refreshFriends();
                    List<TIMUserProfile> addNotices = (List<TIMUserProfile>) cmd.data;
                    JSONObject oldJson = loadLocalJson();
                    // The map is pushed after every notice with all keys so far. For example, a
                    // stored {u1} with notices u2 and u3 pushes {u1,u2} and then {u1,u2,u3}.
                    if (addNotices != null && addNotices.size() > 0) {
                        for (TIMUserProfile addNotice : addNotices) {
                            if (addNotice.getIdentifier().equals(lastSentIdentifier)) {
                                sendFirstMessage(addNotice.getIdentifier());
                                lastSentIdentifier = "";
                            } else {
                                oldJson.put(addNotice.getIdentifier(), "a");
                                ContentValues local = new ContentValues();
                                local.put("new_friend", oldJson.toJSONString());
                                UnreadPoller.updateUnreadCount(local);
                            }
                        }

                    }
                    break;
                case DEL: // 删除好友
                    refreshFriends();
                    break;
                case ADD_REQ: // 添加好友请求
                    LogUtils2.log("FriendshipInfo -----收到添加好友请求");
                    refreshFriends();
                    List<TIMSNSChangeInfo> infos = (List<TIMSNSChangeInfo>) cmd.data;
                    JSONObject oldJson2 = loadLocalJson();
                    // Each request's identifier is added with value "a" and the whole map is
                    // pushed, as in ADD but without the greeting check.
                    if (infos != null && infos.size() > 0) {
                        for (TIMSNSChangeInfo info : infos) {
                            oldJson2.put(info.getIdentifier(), "a");

                            ContentValues local = new ContentValues();
                            local.put("new_friend", oldJson2.toJSONString());
                            UnreadPoller.updateUnreadCount(local);
                        }


                    }
                    break;
                case PROFILE_UPDATE: // 好友资料更新
                    refreshFriends();
                    break;
                case GROUP_UPDATE: // 好友分组更新
                    refreshFriends();
                    break;
                default:
                    break;
            }
        }
    }

}
