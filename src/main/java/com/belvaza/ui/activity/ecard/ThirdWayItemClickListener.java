package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.AdapterView;

import com.drarara.jinmifeng.ncp.im.entities.PayInfo;
import com.belvaza.rest.entities.ecard.ThirdPayWay;

/**
 * Picks a third-party pay way and hands it to PayHandler, which creates the order.
 */
class ThirdWayItemClickListener implements AdapterView.OnItemClickListener
{

	final EcardChargePayWayAppActivity activity;

	ThirdWayItemClickListener(EcardChargePayWayAppActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (activity.payInProgress)
		{
			return;
		}
		ThirdPayWay payWay = (ThirdPayWay) activity.thirdWayAdapter.getItem(position);
		activity.payWayId = payWay.getGateway_id();
		activity.payType = PayInfo.EcardThirdWay;
		activity.payHandler.removeMessages(activity.messageWhat);
		activity.payHandler.sendMessage(activity.payHandler.obtainMessage(activity.messageWhat, payWay));
	}
}
