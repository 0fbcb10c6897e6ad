/*
 * Click handler that closes its PayDialog, sets the static PayNoViewActivity.isContinue to false
 * and calls startPrepay again.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.view.PayDialog;

final class PayNoViewRetryListener implements View.OnClickListener {

	final PayNoViewActivity activity;

	private final PayDialog dialog;

	PayNoViewRetryListener(PayNoViewActivity activity, PayDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		// Reset before startPrepay so that the retried attempt sees false.
		PayNoViewActivity.isContinue = false;
		PayNoViewActivity.startPrepay(this.activity);
	}
}
