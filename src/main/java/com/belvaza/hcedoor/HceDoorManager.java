package com.belvaza.hcedoor;

import android.content.Context;
import android.content.Intent;

import cn.drarara.hce.vo.UserInfoVo;

/**
 * HCE门禁：把默认校园卡和登录用户的信息交给卡模拟服务，退出时停止该服务
 */
public class HceDoorManager {

    /** 卡模拟服务的类名，及其读取卡信息的extra（UserInfoVo的JSON） */
    private static final String SERVICE_CLASS = "cn.drarara.hce.service.CapecHostApduService";
    private static final String EXTRA_CARD_INFO = "com.drarara.hce.core.CARD_INFO";

    private HceDoorManager() {
    }

    public static void start(Context context, long asn, String customId, String mobile, String outid,
            String session, String name) {
        UserInfoVo userInfo = new UserInfoVo();
        userInfo.setAsn(asn);
        userInfo.setCustomerCode(customId);
        userInfo.setMobile(mobile);
        userInfo.setOutId(outid);
        userInfo.setSessionId(session);
        userInfo.setUserName(name);
        Intent intent = new Intent();
        intent.setClassName(context, SERVICE_CLASS);
        intent.putExtra(EXTRA_CARD_INFO, userInfo.toString());
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, SERVICE_CLASS);
        context.stopService(intent);
    }
}
