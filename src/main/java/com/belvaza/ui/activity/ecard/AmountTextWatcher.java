/*
 * Checks a money amount as the user types it, and sets the field's colour and whether the confirm
 * button is enabled. On each text change it reads the field's whole content and checks it with the
 * activity's isValidAmount rule. It then limits the digits after the decimal point to two. The
 * watcher shares the field, the button and the hosting activity, whose toast and colour resources
 * it uses.
 */
package com.belvaza.ui.activity.ecard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.util.StringUtils;

class AmountTextWatcher implements TextWatcher
{

	final EcardChargePayJineActivity	activity;
	final EditText						amountInput;

	final Button						confirmButton;

	AmountTextWatcher(EcardChargePayJineActivity ecardchargepayjineactivity, EditText edittext, Button button)
	{
		activity = ecardchargepayjineactivity;
		amountInput = edittext;
		confirmButton = button;
	}

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{

		// Reads the field itself rather than the charsequence argument, so the check sees the full
		// current text.
		String s = amountInput.getText().toString();
		if (StringUtils.isNotEmpty(s) && !EcardChargePayJineActivity.isValidAmount(s))
		{

			activity.showToastMessage("\u652f\u6301\u4e0a\u9650\u91d1\u989d\u4e00\u4e07\uFF08\u4E0D\u542B\u4E00\u4E07\uFF09");
			amountInput.setTextColor(activity.getResources().getColor(R.color.red));
			confirmButton.setEnabled(false);
		} else if (StringUtils.isEmpty(s))
		{
			// Empty input only disables the button and leaves the text colour as it was.
			confirmButton.setEnabled(false);
		} else
		{
			amountInput.setTextColor(activity.getResources().getColor(R.color.login_defalut));
			confirmButton.setEnabled(true);
		}
		String s1 = s.toString();
		// k_dian is the index of the first dot, or -1 when there is none, which skips all
		// trimming.
		int k_dian = s1.indexOf(".");
		if (k_dian >= 0)
		{
			// The digits after the dot are length - k_dian - 1. For "12.345" that is 6 - 2 - 1 =
			// 3, so the text is cut to substring(0, 5), which is "12.34".
			if (s1.length() - k_dian - 1 > 2)
			{
				activity.showToastMessage("\u5c0f\u6570\u70b9\u540e\u4ec5\u9650\u4e24\u4f4d");
				String s2 = s1.substring(0, k_dian + 3);
				amountInput.setEnabled(false);
				// setText fires this watcher again. For "12.34" the dot is not at index 0 and only
				// two digits follow, so that nested call enables the field again.
				amountInput.setText(s2);
			} else if (k_dian == 0)
			{
				// A leading dot, as in ".5", gives substring(0, 0), so the field is emptied.
				String s2 = s1.substring(0, k_dian);
				amountInput.setText(s2);
				amountInput.setEnabled(true);
			} else
			{
				amountInput.setEnabled(true);
			}

		}
	}
}
