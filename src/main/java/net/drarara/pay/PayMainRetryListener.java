/*
 * Click handler that logs, dismisses its PayDialog and sets the shared static
 * PayMainActivity.firstPrepay back to true. Unlike the cancel listener, it starts no new prepay
 * itself.
 */
package net.drarara.pay;

import android.util.Log;
import android.view.View;

import net.drarara.pay.view.PayDialog;

final class PayMainRetryListener implements View.OnClickListener {

	final PayMainActivity activity;

	private final PayDialog dialog;

	PayMainRetryListener(PayMainActivity activity, PayDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Log.d("xq_drarara_pay", activity.className + "");
		this.dialog.dismiss();
		PayMainActivity.firstPrepay = true;
	}
}
