/*
 * Prepares the NFC recharge screen. If the device reports an NFC adapter, it copies the stored
 * user's school name, school id, unit code, mobile and user id into the map, adds a card code
 * parsed from the card version JSON, and returns true. With no adapter it opens
 * NoSupportNfcActivity instead, puts no parameters and returns false.
 */
package com.belvaza.scheme.support;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.EcardVersion;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.ecard.NoSupportNfcActivity;

import java.util.HashMap;

/**
 * 蓝卡NFC充值：前端跳转至原生页面时需要传递的参数
 *
 *
 */
public class FzinfolkDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> map, String args) {
        boolean ret = true;
        // 先检查设备手机是否有nfc功能
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(SystemApplication.getContext());
        // getDefaultAdapter returns null on devices without NFC hardware. An adapter that exists
        // but is switched off still takes this branch.
        if (nfc != null) {
            LoginUserResult loginUserResult = BeanFactoryHelper
                    .getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
            map.put("KEY_PARAM_SCHOOLNAME", loginUserResult.getCustomName_());
            map.put("KEY_PARAM_CUSTOMERCODE", String.valueOf(loginUserResult.getCustomId()));//学校id
            map.put("KEY_PARAM_UNITCODE", loginUserResult.getDpcode());
            map.put("KEY_PARAM_MOBILE", String.valueOf(loginUserResult.getMobile()));
            map.put("KEY_PARAM_USERID", String.valueOf(loginUserResult.getId()));
            // KEY_PARAM_ECARDCODE is added only when the version string is non-empty and parses to
            // an object. Otherwise the map lacks that key.
            if (!TextUtils.isEmpty(loginUserResult.geteCardVersion())) {
                EcardVersion ecardVersion = JSON.parseObject(loginUserResult.geteCardVersion(), EcardVersion.class);
                if (ecardVersion != null) {
                    map.put("KEY_PARAM_ECARDCODE", ecardVersion.getCode());
                }
            }
        } else {
            ret = false;
            Intent intent = new Intent();
            intent.setClass(SystemApplication.getContext(), NoSupportNfcActivity.class);
            // The application context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//(这一句必须写，否则运行会报错)
            AppUtils.startActivity(SystemApplication.getContext(), intent);
        }
        return ret;
    }
}
