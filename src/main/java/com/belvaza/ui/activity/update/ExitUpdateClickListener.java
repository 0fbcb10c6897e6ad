/*
 * Exit button shown when an update is mandatory: it closes the dialog and calls the listener's
 * onExit, if a listener is set.
 */
package com.belvaza.ui.activity.update;

import android.view.View;

import com.belvaza.ui.widget.MessageDialog;

class ExitUpdateClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final UpdateChecker updater;

    ExitUpdateClickListener(UpdateChecker updater, MessageDialog dialog) {
        this.updater = updater;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.updater.listener != null)
            this.updater.listener.onExit();
    }
}
