package com.belvaza.ui.activity.ecard;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Three minutes after the pay app was opened without an answer, asks the server for the status.
 */
class PayTimeoutTimerTask extends TimerTask
{

	final EcardChargePayWayAppActivity activity;
	final Handler handler;

	PayTimeoutTimerTask(EcardChargePayWayAppActivity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				activity.payInProgress = false;
				activity.closeProgressDialog();
				activity.queryPayStatus(activity.thirdOrderInfo.getOrder_no(),
						activity.thirdOrderInfo.getTotal_fee(), "your_app_id");
			}
		});
	}
}
