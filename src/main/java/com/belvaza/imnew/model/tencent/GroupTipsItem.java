package com.belvaza.imnew.model.tencent;

import com.tencent.TIMMessage;

/**
 * 群提示消息（成员变动等系统提示），在聊天列表中居中显示。提示元素不带文字内容，显示为空。
 */
public class GroupTipsItem extends TIMMessageItem {

    public GroupTipsItem(TIMMessage message) {
        super(message);
    }

    @Override
    public String getId2() {
        return getTitle();
    }

    @Override
    public String getTitle() {
        return "";
    }
}
