package com.belvaza.ui.activity.ecard;

import android.os.Handler;

/**
 * Shows the waiting dialog while the pay app reports paying, and starts the 90-second query timer.
 */
class ProgressThread extends Thread
{

	final EcardChargePayWayAppActivity activity;
	final Handler handler;

	ProgressThread(EcardChargePayWayAppActivity activity, Handler handler)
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
				activity.showProgressDialog("\u652f\u4ed8\u4e2d\uff0c\u8bf7\u7a0d\u5019");
				activity.startQueryTimer();
			}
		});
	}
}
