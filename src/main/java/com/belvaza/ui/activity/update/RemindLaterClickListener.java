/*
 * Negative button of the optional update dialogs: it closes the dialog and calls the listener's
 * onRemindLater, if set; nothing is downloaded or stored.
 */
package com.belvaza.ui.activity.update;

import android.view.View;

import com.belvaza.ui.widget.MessageDialog;

class RemindLaterClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final UpdateChecker updater;

    RemindLaterClickListener(UpdateChecker updater, MessageDialog dialog) {
        this.updater = updater;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        if (updater.listener != null) {
            updater.listener.onRemindLater();
        }
    }
}
