/*
 * Click handler for a PayDialog button that closes the dialog, clears the static
 * PayMainActivity.firstPrepay and starts the prepay step again.
 */
package net.drarara.pay;

import android.util.Log;
import android.view.View;

import net.drarara.pay.view.PayDialog;

final class PayMainCancelListener implements View.OnClickListener {

	final PayMainActivity activity;

	private final PayDialog dialog;

	PayMainCancelListener(PayMainActivity activity, PayDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		// Cleared before startPrepay so that the new attempt sees false.
		PayMainActivity.firstPrepay = false;
		Log.d("xq_drarara_pay", activity.className + "");
		PayMainActivity.startPrepay(this.activity);
	}
}
