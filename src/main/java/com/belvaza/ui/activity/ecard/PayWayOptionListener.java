/*
 * Click listener for one pay-way option. It dismisses the activity's confirm dialog and then ends
 * the activity with RESULT_OK, whatever choiceIndex it holds, since the comparison with
 * selectedChoice has an empty body.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.view.View;

class PayWayOptionListener implements View.OnClickListener{
	
	final EcardChargePayWayActivity activity;
	
	final int choiceIndex;

	PayWayOptionListener(EcardChargePayWayActivity activity, int index) {
		this.activity = activity;
		this.choiceIndex = index;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		activity.confirmDialog.closeOptionsMenu();

		if (choiceIndex == EcardChargePayWayActivity.selectedChoice) {
		}

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
	}
}
