/*
 * Dialog button handler that dismisses the dialog and finishes the activity unconditionally,
 * whether or not the update is forced.
 */
package com.belvaza.ui.common;

import android.content.DialogInterface;

class CheckVersionExitListener implements DialogInterface.OnClickListener {

    final CheckVersionBaseActivity activity;

    CheckVersionExitListener(CheckVersionBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
