/*
 * Blocks the student binding screen for a user who has already bound a student, showing a toast
 * and returning false. Otherwise it returns true and adds nothing to the map.
 */
package com.belvaza.scheme.support;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastHelper;

import java.util.HashMap;

public class BindStudentDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        boolean transfer = true;
        LoginUserResult loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        if (loginUserResult.getBindStu())
        {
            ToastHelper.show(SystemApplication.getInstance(), "亲，你已经绑定过学生了");
            transfer = false;
        }
        return transfer;
    }
}
