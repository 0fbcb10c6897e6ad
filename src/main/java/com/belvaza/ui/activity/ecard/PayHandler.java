package com.belvaza.ui.activity.ecard;

import android.os.Handler;
import android.os.Message;

import com.belvaza.rest.entities.ecard.ThirdPayWay;

/**
 * Creates the third-party order for the pay way posted by ThirdWayItemClickListener.
 */
class PayHandler extends Handler
{

	final EcardChargePayWayAppActivity activity;

	PayHandler(EcardChargePayWayAppActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == activity.messageWhat)
		{
			activity.thirdPayWay = (ThirdPayWay) msg.obj;
			activity.createThirdOrder(activity.thirdPayWay);
		}
	}
}
