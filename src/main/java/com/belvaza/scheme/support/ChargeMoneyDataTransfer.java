/*
 * Gates the recharge screen on the stored user info. A school with neither recharge nor
 * third-party payment gets a toast. A user with no bound card gets a dialog offering to bind one.
 * Both cases return false; otherwise the result is true. isEnabled is backed by a flag that turns
 * false once the bind-dialog path runs and is never set back in this class. Both dialog buttons
 * cast the inherited context to Activity to finish it, so that context must be an Activity.
 */
package com.belvaza.scheme.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.ui.widget.ToastHelper;

import java.util.HashMap;

public class ChargeMoneyDataTransfer extends AbsSchemeDataTransfer
{
    /**
     * Created on first need and then reused. Each showBindDialog call sets its text and listeners
     * again before showing it.
     */
    MessageDialog2 dialog;

    private boolean enabled = true;

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        boolean transfer = true;
        // User info here comes from ApplicationPreference, not from the LoginUserResult bean that
        // the bind transfers read.
        LoginUserResult loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(
                ApplicationPreference.class).getUserInfo();
        if (!loginUserResult.isHasRecharge() && !loginUserResult.isHaveThirdPay())
        {
            transfer = false;
            ToastHelper.show(SystemApplication.getInstance(),
                    "本校尚未开通此功能，敬请期待~");
        } 
        else if (!loginUserResult.getBindCard())
        {
            transfer = false;
            enabled = false;
            showBindDialog();
        }
        return transfer;
    }

    private void showBindDialog()
    {
        if (dialog == null)
        {
            dialog = new MessageDialog2(context);
        }
        dialog.setCancelable(true);
        dialog.setHeadDividerHidden(true);
        dialog.setMessage("请先绑定校园卡再使用此功能。");
        dialog.setCenterLayout(true);
        dialog.setPositiveButton("取消", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        dialog.setNegativeButton("立即绑定", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The extra tells EcardBindActivity which page the binding came from. The current
                // activity is then finished, as the cancel button also does.
                Intent intent = new Intent(context, EcardBindActivity.class);
                intent.putExtra("arg_target_pager", "data_targer_charge_money");
                context.startActivity(intent);
                dialog.dismiss();
                ((Activity) context).finish();
            }

        });
        dialog.show();
    }

}
