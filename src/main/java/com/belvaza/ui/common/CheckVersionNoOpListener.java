/*
 * Dialog button handler that takes no action on click; any dismissal is left to the dialog itself.
 */
package com.belvaza.ui.common;

import android.content.DialogInterface;

class CheckVersionNoOpListener implements DialogInterface.OnClickListener {

    final CheckVersionBaseActivity activity;

    CheckVersionNoOpListener(CheckVersionBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
