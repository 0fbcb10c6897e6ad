package com.drarara.mobile.virtualcard.view.belvaza;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.drarara.mobile.virtualcard.view.VirtualCardActivity;

/**
 * 打开虚拟校园卡，用户信息以JSON放在 userjson 里
 */
public class VirtualCardStart {

    public static void start(Context context, VirtualCardUserInfo userInfo) {
        Intent intent = new Intent(context, VirtualCardActivity.class);
        intent.putExtra("userjson", JSON.toJSONString(userInfo));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
