package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.AdapterView;

import com.drarara.jinmifeng.ncp.im.entities.PayInfo;
import com.belvaza.rest.entities.ecard.BankPayWay;

/**
 * Picks the signed bank card for quancun and asks for the card password.
 */
class QuancunItemClickListener2 implements AdapterView.OnItemClickListener
{

	final EcardChargePayWayAppActivity activity;

	QuancunItemClickListener2(EcardChargePayWayAppActivity activity)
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
		BankPayWay bank = (BankPayWay) activity.quancunAdapter.getItem(position);
		activity.bankId = bank.getNumber();
		activity.payWayId = String.valueOf(PayInfo.EcardQuancunID);
		activity.payType = PayInfo.EcardYue;
		activity.showPasswordDialog();
	}
}
