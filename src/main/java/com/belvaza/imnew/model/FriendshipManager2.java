package com.belvaza.imnew.model;

import android.util.Log;

import com.tencent.TIMFriendGroup;
import com.tencent.TIMFriendshipProxy;
import com.tencent.TIMUserProfile;
import com.tencent.qcloud.presentation.event.FriendshipEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class FriendshipManager2 implements Observer {
    private final String TAG = "WXFriendshipInfo";
    private Map<String, List<FriendItem2>> friendsByGroup = new HashMap();
    private static FriendshipManager2 instance;

    private FriendshipManager2() {
        FriendshipEvent.getInstance().addObserver(this);
        this.loadFriends();
    }

    public static synchronized FriendshipManager2 getInstance() {
        if (instance == null) {
            instance = new FriendshipManager2();
        }

        return instance;
    }

    private void loadFriends() {
        this.friendsByGroup.clear();
        List<TIMFriendGroup> profiles = TIMFriendshipProxy.getInstance().getFriendsByGroups((List)null);
        if (profiles != null) {
            Iterator groupIterator = profiles.iterator();

            while(groupIterator.hasNext()) {
                TIMFriendGroup group = (TIMFriendGroup)groupIterator.next();
                List<FriendItem2> list = new ArrayList();
                Iterator profileIterator = group.getProfiles().iterator();

                while(profileIterator.hasNext()) {
                    TIMUserProfile profile = (TIMUserProfile)profileIterator.next();
                    list.add(new FriendItem2(profile));
                }

                this.friendsByGroup.put(group.getGroupName(), list);
            }
        }

    }

    public boolean hasFriend(String userId) {
        Iterator keyIterator = this.friendsByGroup.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            Iterator friendIterator = ((List)this.friendsByGroup.get(key)).iterator();

            while(friendIterator.hasNext()) {
                FriendItem2 friendInfo = (FriendItem2)friendIterator.next();
                if (userId.equals(friendInfo.getIdentify())) {
                    return true;
                }
            }
        }

        return false;
    }

    public FriendItem2 getFriend(String identify) {
        Iterator keyIterator = this.friendsByGroup.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            Iterator friendIterator = ((List)this.friendsByGroup.get(key)).iterator();

            while(friendIterator.hasNext()) {
                FriendItem2 friendInfo = (FriendItem2)friendIterator.next();
                if (identify.equals(friendInfo.getIdentify())) {
                    return friendInfo;
                }
            }
        }

        return null;
    }

    public Map<String, List<FriendItem2>> getFriendsByGroup() {
        return this.friendsByGroup;
    }

    public void reset() {
        if (instance != null) {
            this.friendsByGroup.clear();
            instance = null;
        }
    }

    public void update(Observable observable, Object data) {
        if (observable instanceof FriendshipEvent && data instanceof FriendshipEvent.NotifyCmd) {
            FriendshipEvent.NotifyCmd cmd = (FriendshipEvent.NotifyCmd)data;
            Log.d("WXFriendshipInfo", "get notify type:" + cmd.type);
            switch(cmd.type) {
            case REFRESH:
            case DEL:
            case ADD:
            case PROFILE_UPDATE:
            case ADD_REQ:
            case GROUP_UPDATE:
                this.loadFriends();
            default:
            }
        }
    }
}
