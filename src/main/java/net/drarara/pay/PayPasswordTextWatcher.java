/*
 * Watches the pay-password field and acts as soon as its text is exactly six characters long. At
 * that point it hides the keyboard, copies the text into PayMainActivity.password, closes the
 * dialog, shows the loading dialog and calls startPrepay. The before and after callbacks are
 * empty, and any other length does nothing.
 */
package net.drarara.pay;

import android.text.Editable;
import android.text.TextWatcher;

import net.drarara.pay.util.PasswordHelper;
import net.drarara.pay.view.PasswordInputView;
import net.drarara.pay.view.PayDialog;

final class PayPasswordTextWatcher implements TextWatcher {

    private final PasswordInputView passwordView;

    final PayMainActivity activity;

    private final PayDialog dialog;

    PayPasswordTextWatcher(PayMainActivity activity, PasswordInputView passwordView, PayDialog dialog) {
        this.activity = activity;
        this.passwordView = passwordView;
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 当文本框内容发生改变时调用方法
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 6位输入完毕
        if (s.length() == 6) {
            // The length check runs on every change. For example, deleting back to five characters
            // and typing a sixth again calls startPrepay a second time.
            PasswordHelper.hideKeyboard(this.passwordView, activity);
            this.activity.password = this.passwordView.getText().toString();
            this.dialog.dismiss();
            // 开启等待层
            this.activity.loadingDialog.show();
            PayMainActivity.startPrepay(this.activity);
        }
    }
}
