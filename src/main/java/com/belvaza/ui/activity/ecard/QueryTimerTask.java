package com.belvaza.ui.activity.ecard;

import android.os.Handler;

import java.util.TimerTask;

/**
 * After 90 seconds of paying, asks the server once for the order status.
 */
class QueryTimerTask extends TimerTask
{

	final EcardChargePayWayAppActivity activity;
	final Handler handler;

	QueryTimerTask(EcardChargePayWayAppActivity activity, Handler handler)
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
				activity.closeProgressDialog();
				if (activity.queryEnabled && activity.thirdOrderInfo != null)
				{
					activity.queryEnabled = false;
					activity.queryPayStatus(activity.thirdOrderInfo.getOrder_no(),
							activity.thirdOrderInfo.getTotal_fee(), "your_app_id");
				}
			}
		});
	}
}
