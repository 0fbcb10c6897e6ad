/*
 * Checks the logged-in user before the card binding screen opens. It returns false with a toast
 * when the school has no card service or a card is already bound, and true otherwise.
 */
package com.belvaza.scheme.support;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastHelper;

import java.util.HashMap;

/**
 * 绑定校园卡消息处理
 *
 *
 */
public class BindEcardDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        boolean transfer = true;
        LoginUserResult loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        // The service check runs first, so a user whose school lacks the service gets that message
        // even when getBindCard would also be true.
        if (!loginUserResult.getIsLineCard())
        {
            transfer = false;
            ToastHelper.show(SystemApplication.getInstance(),
                    "你所在的学校未开通一卡通服务");
        } else if (loginUserResult.getBindCard())
        {
            transfer = false;
            ToastHelper.show(SystemApplication.getInstance(), "亲，你已经绑定过校园卡了~");
        }
        return transfer;
    }
}
