/*
 * Click handler that dismisses only the dialog's bindCardDialog and does nothing else.
 */
package com.belvaza.ui.fragment;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    final HomeMenuDialogView dialog;

    DialogCloseListener(HomeMenuDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.bindCardDialog.dismiss();
    }

}
