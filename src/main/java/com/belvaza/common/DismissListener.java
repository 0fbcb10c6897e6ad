/*
 * Click listener for the error dialog's OK button: a click dismisses the dialog passed in at
 * construction and does nothing else.
 */
package com.belvaza.common;

import android.app.Dialog;
import android.view.View;

/**
 * 点按钮关闭对话框
 */
 class DismissListener implements View.OnClickListener {
     final EcardErrorDialog owner;
     final Dialog dialog;

    DismissListener(EcardErrorDialog ecardErrorDialog, Dialog dialog) {
        this.owner = ecardErrorDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
