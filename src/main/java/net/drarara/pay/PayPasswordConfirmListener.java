/*
 * Click handler for the password dialog's button. It dismisses the PayDialog and hides the soft
 * keyboard tied to the password field; it neither reads the entered text nor starts payment.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.util.PasswordHelper;
import net.drarara.pay.view.PasswordInputView;
import net.drarara.pay.view.PayDialog;

final class PayPasswordConfirmListener implements View.OnClickListener {

    private final PasswordInputView passwordView;

    private final PayDialog dialog;

    final PayMainActivity activity;

    PayPasswordConfirmListener(PayMainActivity activity, PayDialog dialog, PasswordInputView passwordView) {
        this.activity = activity;
        this.dialog = dialog;
        this.passwordView = passwordView;
    }

    @Override
    public final void onClick(View arg0) {
        this.dialog.dismiss();
        // The password view is passed in so that the helper can hide the keyboard attached to that
        // field.
        PasswordHelper.hideKeyboard(this.passwordView, activity);
    }

}
