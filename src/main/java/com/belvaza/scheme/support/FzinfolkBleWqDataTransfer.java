/*
 * Starts the Bluetooth recharge flow directly through BluetoothWqManager, passing the stored
 * user's school id, unit code, mobile, user id and school name. It adds nothing to the map and
 * returns false.
 */
package com.belvaza.scheme.support;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.third.fzinfolk.ble.wq.BluetoothWqManager;

import java.util.HashMap;

/**
 * 蓝卡充值：用当前登录用户的信息直接打开页面
 *
 *
 */
public class FzinfolkBleWqDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> map, String args) {
        LoginUserResult loginUserResult = BeanFactoryHelper
                .getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
        // Passes the inherited context field, which is whatever setContext last stored.
        BluetoothWqManager.start(context, String.valueOf(loginUserResult.getCustomId()), loginUserResult.getDpcode(),
                String.valueOf(loginUserResult.getMobile()),String.valueOf(loginUserResult.getId()),loginUserResult.getCustomName_());
        return false;
    }
}
