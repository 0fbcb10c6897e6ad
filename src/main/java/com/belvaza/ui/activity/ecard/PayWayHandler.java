/*
 * Handles delayed payment way choices. A MSG_CALL_THIRD_WAY message stores its ThirdPayWay as
 * activity.payWay and passes it to requestThirdCharge. Messages with any other code are ignored.
 */
package com.belvaza.ui.activity.ecard;

import android.os.Handler;
import android.os.Message;

import com.belvaza.rest.entities.ecard.ThirdPayWay;

class PayWayHandler extends Handler
{

	final EcardChargePayWayActivity activity;

	PayWayHandler(EcardChargePayWayActivity ecardchargepaywayactivity)
	{
		activity = ecardchargepaywayactivity;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == activity.MSG_CALL_THIRD_WAY)
		{
			activity.payWay = (ThirdPayWay) msg.obj;
			activity.requestThirdCharge(activity.payWay);
		}
	}
}
