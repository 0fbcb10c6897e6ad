/*
 * Handles a tap on the preset amount list. It marks the tapped position as checked in
 * moneyAdapter. If that item's ischecked value is 2, it opens the custom amount dialog. Otherwise
 * it passes the item's amount to onMoneySelected.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.AdapterView;

class MoneyItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	final EcardChargePayJineActivity activity;

	MoneyItemClickListener(EcardChargePayJineActivity ecardchargepayjineactivity)
	{
		activity = ecardchargepayjineactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long arg3)
	{
		activity.moneyAdapter.setChecked(position);
		MoneyInfo moneyInfo = (MoneyInfo) activity.moneyAdapter.getItems().get(position);
		if (moneyInfo != null && moneyInfo.getIschecked() == 2)
		{
			activity.showOtherAmountDialog();
		} else
		{
			activity.onMoneySelected(moneyInfo.getJine());
		}
	}
}
