package com.belvaza.ui.activity.ecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drarara.android.sdk.pay.NewCapPay;

/**
 * Follows the pay app's status broadcasts: paid or undecided asks the server, paying waits, a
 * failure tells the user.
 */
class PayStatusReceiver extends BroadcastReceiver
{

	final EcardChargePayWayAppActivity activity;

	PayStatusReceiver(EcardChargePayWayAppActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (NewCapPay.ACTION_BROADCAST_PAYING.equals(action))
		{
			activity.startProgressThread();
			return;
		}
		if (activity.payTimeoutTimer != null)
		{
			activity.payTimeoutTimer.cancel();
		}
		activity.payInProgress = false;
		activity.closeProgressDialog();
		if (NewCapPay.ACTION_BROADCAST_OPEN_FAIL.equals(action))
		{
			activity.showErrorDialog(0, EcardChargePayWayAppActivity.payAppStartFailMsg);
		} else if (NewCapPay.ACTION_BROADCAST_RECHARGE_FAIL.equals(action))
		{
			activity.showErrorDialog(0, EcardChargePayWayAppActivity.payIncompleteMsg);
		} else if (activity.thirdOrderInfo != null)
		{
			activity.queryPayStatus(activity.thirdOrderInfo.getOrder_no(),
					activity.thirdOrderInfo.getTotal_fee(), "your_app_id");
		} else
		{
			activity.showErrorDialog(EcardChargePayWayAppActivity.codeTwo,
					EcardChargePayWayAppActivity.statusNotFoundMsg);
		}
	}
}
