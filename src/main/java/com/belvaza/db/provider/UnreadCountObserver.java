package com.belvaza.db.provider;

import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.UserPreference;
import com.tencent.TIMManager;

/**
 * 未读消息数变化时，通知处理器刷新红点。
 */
public class UnreadCountObserver extends ContentObserver {

    private final Handler handler;

    public UnreadCountObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        handler.sendEmptyMessage(0);
    }

    /**
     * 朋友圈通知的未读数
     */
    public static int getCachedCount() {
        return NoReadNumberContentProvider.getCircleCount();
    }

    /**
     * 聊天的未读总数：各会话的未读消息数，加上新好友通知数
     */
    public static int getTotalUnreadCount() {
        int total = 0;
        TIMManager manager = TIMManager.getInstance();
        for (long i = 0; i < manager.getConversationCount(); i++) {
            total += manager.getConversationByIndex(i).getUnreadMessageNum();
        }
        String newFriends = BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class).getNewImFriendNotice();
        if (!TextUtils.isEmpty(newFriends)) {
            total += JSON.parseObject(newFriends).size();
        }
        return total;
    }
}
