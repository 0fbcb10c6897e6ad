/*
 * Opens a one-to-one chat itself instead of leaving it to the target screen. Three checks must
 * pass: args must be JSON carrying a userId, a login result must exist, and that user must be a
 * friend. Each failed check throws a RuntimeException; the first and third show a toast first. On
 * success it starts the chat screen from the application context and returns false.
 */
package com.belvaza.scheme.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.FriendshipManager;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.support.SystemApplication;

import java.util.HashMap;

public class ChatRoomDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> map, String args) {
        Context context = SystemApplication.getContext();
        if (TextUtils.isEmpty(args)) {
            Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            throw new RuntimeException("获取用户信息失败");
        }
        JSONObject jsonObject = JSON.parseObject(args);
        // getLong gives a boxed Long, so unboxing into long throws when userId is absent.
        long userId = jsonObject.getLong("userId");
        LoginUserResult loginResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        if (loginResult == null){
            throw new RuntimeException("没有登录");
        }
        boolean isFriend = FriendshipManager.getInstance().isFriend(String.valueOf(userId));
        if (!isFriend){
            Toast.makeText(context, "你们还不是好友，赶紧去添加好友吧", Toast.LENGTH_SHORT).show();
            throw new RuntimeException("你们还不是好友，赶紧去添加好友吧");
        }


        final Intent intent = WXChatActivity.createIntent(context, String.valueOf(userId));
        // Starting an activity from the application context rather than from an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return false;
    }
}
