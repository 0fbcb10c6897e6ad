package com.belvaza.imnew.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSNSSystemElem;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.b.UserInfoDao;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.support.UserPreference;
import com.belvaza.utils.LogUtils2;

import java.util.Observable;
import java.util.Observer;

public class MessageManager implements Observer {
    private static MessageManager instance;
    private UserInfoDao store = new UserInfoDao();
    private UserPreference service = BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class);

    private MessageManager() {
        MessageEvent.getInstance().addObserver(this);
    }

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }

        return instance;
    }

    private JSONObject loadSettings() {
        String settings = this.service.getNewImFriendNotice();
        return TextUtils.isEmpty(settings) ? new JSONObject() : JSON.parseObject(settings);
    }

    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent) {
            LogUtils2.log("MessageInfo：收到消息", new Object[0]);
            if (data == null) {
                return;
            }

            TIMMessage msg = (TIMMessage)data;

            for(int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMSNSSystemElem) {
                    LogUtils2.log("MessageInfo：收到关系链变更系统消息：" + ((TIMSNSSystemElem)elem).getSubType(), new Object[0]);
                }
            }
        }

        UnreadPoller.updateUnreadCount(new ContentValues());
    }
}
