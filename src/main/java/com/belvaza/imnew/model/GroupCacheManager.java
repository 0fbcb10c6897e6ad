package com.belvaza.imnew.model;

import com.tencent.TIMGroupAssistant;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.belvaza.imnew.listener.ProfileItem;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class GroupCacheManager implements Observer {
    public static final String DEFAULT_GROUP_TYPE = "Private";
    private Map<String, List<GroupInfo2>> groupsByType;
    private static GroupCacheManager instance;

    private GroupCacheManager() {
        this.groupsByType = new HashMap();
        this.groupsByType.put(DEFAULT_GROUP_TYPE, new ArrayList());
        GroupEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        reloadGroups();
    }

    public static synchronized GroupCacheManager getInstance() {
        if (instance == null) {
            instance = new GroupCacheManager();
        }
        return instance;
    }

    private void addOrUpdateGroup(TIMGroupCacheInfo groupCacheInfo) {
        if (this.groupsByType != null && this.groupsByType.get(groupCacheInfo.getGroupInfo().getGroupType()) != null) {
            Iterator iterator = this.groupsByType.get(groupCacheInfo.getGroupInfo().getGroupType()).iterator();

            GroupInfo2 group;
            while(iterator.hasNext()) {
                group = (GroupInfo2)iterator.next();
                if (group.getIdentify().equals(groupCacheInfo.getGroupInfo().getGroupId())) {
                    group.updateInfo(groupCacheInfo);
                    return;
                }
            }

            group = new GroupInfo2(groupCacheInfo);
            this.groupsByType.get(groupCacheInfo.getGroupInfo().getGroupType()).add(group);
        }
    }

    private void reloadGroups() {
        Iterator iterator = this.groupsByType.keySet().iterator();

        String key;
        while(iterator.hasNext()) {
            key = (String)iterator.next();
            ((List)this.groupsByType.get(key)).clear();
        }

        List<TIMGroupCacheInfo> groups = TIMGroupAssistant.getInstance().getGroups(null);
        if (groups != null) {
            iterator = groups.iterator();

            while(iterator.hasNext()) {
                TIMGroupCacheInfo cacheInfo = (TIMGroupCacheInfo)iterator.next();
                List<GroupInfo2> temList = this.groupsByType.get(cacheInfo.getGroupInfo().getGroupType());
                if (temList != null) {
                    GroupInfo2 info = new GroupInfo2(cacheInfo);
                    temList.add(info);
                }
            }

        }
    }

    public static String groupTypeName(String type) {
    	return "";
    }

    private void removeGroup(String groupId) {
        Iterator keyIterator = this.groupsByType.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            Iterator it = ((List)this.groupsByType.get(key)).iterator();

            while(it.hasNext()) {
                GroupInfo2 info = (GroupInfo2)it.next();
                if (info.getIdentify().equals(groupId)) {
                    it.remove();
                    return;
                }
            }
        }

    }

    public GroupInfo2 findGroup(String groupType, String groupId) {
        List<GroupInfo2> groups = this.groupsByType.get(groupType);
        if (groups == null) {
            return null;
        }
        Iterator iterator = groups.iterator();

        GroupInfo2 groupInfo;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            groupInfo = (GroupInfo2)iterator.next();
        } while(!groupInfo.getIdentify().equals(groupId));

        return groupInfo;
    }

    public boolean hasGroup(String groupId) {
        Iterator keyIterator = this.groupsByType.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            Iterator groupIterator = ((List)this.groupsByType.get(key)).iterator();

            while(groupIterator.hasNext()) {
                GroupInfo2 info = (GroupInfo2)groupIterator.next();
                if (info.getIdentify().equals(groupId)) {
                    return true;
                }
            }
        }

        return false;
    }

    public TIMGroupMemberRoleType getRoleType(String identify) {
        Iterator i = this.groupsByType.keySet().iterator();

        while(i.hasNext()) {
            String key = (String)i.next();
            Iterator j = ((List)this.groupsByType.get(key)).iterator();

            while(j.hasNext()) {
                GroupInfo2 info = (GroupInfo2)j.next();
                if (info.getIdentify().equals(identify)) {
                    return info.getRole();
                }
            }
        }

        return TIMGroupMemberRoleType.NotMember;
    }

    public void release() {
        if (instance != null) {
            GroupEvent.getInstance().deleteObserver(this);
            RefreshEvent.getInstance().deleteObserver(this);
            this.groupsByType.clear();
            instance = null;
        }

    }

    public TIMGroupReceiveMessageOpt getReceiveOption(String identify) {
        Iterator keyIterator = this.groupsByType.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            Iterator groupIterator = ((List)this.groupsByType.get(key)).iterator();

            while(groupIterator.hasNext()) {
                GroupInfo2 info = (GroupInfo2)groupIterator.next();
                if (info.getIdentify().equals(identify)) {
                    return info.getReceiveOption();
                }
            }
        }

        return TIMGroupReceiveMessageOpt.NotReceive;
    }

    public List<ProfileItem> getGroupsOfType(String type) {
        List<ProfileItem> groupList = new ArrayList();
        if (this.groupsByType != null && this.groupsByType.get(type) != null) {
            groupList.addAll(this.groupsByType.get(type));
        }
        return groupList;
    }

    public String getGroupName(String groupId) {
        Iterator keyIterator = this.groupsByType.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            Iterator groupIterator = ((List)this.groupsByType.get(key)).iterator();

            while(groupIterator.hasNext()) {
                GroupInfo2 group = (GroupInfo2)groupIterator.next();
                if (group.getIdentify().equals(groupId)) {
                    return group.getName();
                }
            }
        }

        return groupId;
    }

    public void update(Observable observable, Object data) {
        if (observable instanceof GroupEvent) {
            if (!(data instanceof GroupEvent.NotifyCmd)) {
                return;
            }

            GroupEvent.NotifyCmd cmd = (GroupEvent.NotifyCmd)data;
            LogUtils2.log("收到群组消息：" + cmd.type, new Object[0]);
            switch(cmd.type) {
            case REFRESH:
                this.reloadGroups();
                break;
            case DEL:
                this.removeGroup((String)cmd.data);
                break;
            case UPDATE:
            case ADD:
                this.addOrUpdateGroup((TIMGroupCacheInfo)cmd.data);
            }
        } else if (observable instanceof RefreshEvent) {
            this.reloadGroups();
        }

    }
}
