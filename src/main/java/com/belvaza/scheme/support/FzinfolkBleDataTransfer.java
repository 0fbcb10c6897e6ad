/*
 * Copies the stored user's school id, unit code, mobile, user id and school name into the map
 * under KEY_PARAM_ keys and always returns true.
 */
package com.belvaza.scheme.support;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 蓝卡蓝牙充值：前端跳转至原生页面时需要传递的参数
 *
 *
 */
public class FzinfolkBleDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> map, String args) {
        LoginUserResult loginUserResult = BeanFactoryHelper
                .getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
        // The three values wrapped in String.valueOf always go in as strings, and a null reference
        // becomes the text "null". The unit code and school name are put exactly as returned.
        map.put("KEY_PARAM_CUSTOMERCODE", String.valueOf(loginUserResult.getCustomId()));//学校id
        map.put("KEY_PARAM_UNITCODE", loginUserResult.getDpcode());
        map.put("KEY_PARAM_MOBILE", String.valueOf(loginUserResult.getMobile()));
        map.put("KEY_PARAM_USERID", String.valueOf(loginUserResult.getId()));
        map.put("KEY_PARAM_SCHOOLNAME", loginUserResult.getCustomName_());
        return true;
    }
}
