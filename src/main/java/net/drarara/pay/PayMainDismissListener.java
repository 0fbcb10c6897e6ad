/*
 * Click handler whose onClick only dismisses the PayDialog it was built with; it never uses the
 * activity reference it stores.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.view.PayDialog;

final class PayMainDismissListener implements View.OnClickListener {

	final PayMainActivity activity;

	private final PayDialog dialog;

	PayMainDismissListener(PayMainActivity activity, PayDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * 关闭对话框
	 */
	@Override
	public final void onClick(View viewC) {
		this.dialog.dismiss();
	}

}
