/*
 * Confirm-button handler for a PayDialog: it dismisses that dialog and then opens
 * PayMainActivity's bank-pay password dialog, so the first is closed before the second opens.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.view.PayDialog;

final class PayMainConfirmListener implements View.OnClickListener {

    private final PayDialog dialog;

    final PayMainActivity activity;

    PayMainConfirmListener(PayMainActivity activity, PayDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        this.dialog.dismiss();
        PayMainActivity.showBankPayPasswordDialog(this.activity);
    }

}
