/*
 * Show listener that MessageDialog2 registers on every instance; onShow does nothing.
 */
package com.belvaza.ui.widget;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final MessageDialog2 dialog;

    DialogShowListener(MessageDialog2 dialog){
        this.dialog = dialog;
    }
    @Override
    public void onShow(DialogInterface dialog) {
    }
}
