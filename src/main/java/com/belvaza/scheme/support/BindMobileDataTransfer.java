/*
 * Lets the mobile binding screen open only for a user with no bound phone number, and marks that
 * request with a flag in the map.
 */
package com.belvaza.scheme.support;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastHelper;

import java.util.HashMap;

public class BindMobileDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        boolean transfer = true;
        LoginUserResult loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(
                LoginUserResult.class);
        if (loginUserResult.isBindMobile())
        {
            transfer = false;
            ToastHelper.show(SystemApplication.getInstance(), "亲，你已经绑定过手机号了~");
        }
        else
        {
            // The flag is put only on the allowed path. The rejected path returns false after a
            // toast and leaves the map unchanged.
            map.put("BUNDLE_KEY_BIND_MOBILE", true);
        }
        return transfer;
    }
}
