/*
 * Confirms the amount typed in the custom amount dialog. A value above zero hides the keyboard,
 * goes as text to onMoneySelected, and then the dialog is dismissed. Zero or less keeps the dialog
 * open and shows a toast.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.EditText;

import com.belvaza.utils.KeyboardUtils;

class ConfirmAmountClickListener implements View.OnClickListener
{

	final EcardChargePayJineActivity activity;
	final EditText input;

	ConfirmAmountClickListener(EcardChargePayJineActivity ecardchargepayjineactivity, EditText edittext)
	{
		activity = ecardchargepayjineactivity;
		input = edittext;
	}

	public void onClick(View view)
	{

		// "0.00" parses to 0 and so takes the toast branch.
		Float temp = Float.valueOf(input.getText().toString());
		if (temp > 0)
		{
			KeyboardUtils.hideSoftInput(input, activity.context);
			activity.onMoneySelected(input.getText().toString());
			activity.otherJineDialog.dismiss();
		} else
		{
			activity.showToastMessage("\u91D1\u989D\u4E0D\u80FD\u4E3A0");
		}
	}
}
