/*
 * Click handler that dismisses the MessageDialog2 given to its constructor and takes no other
 * action when clicked.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.ui.widget.MessageDialog2;

class BbsDialogDismissListener implements View.OnClickListener {
    final BbsNoteDetailActivity activity;
    final MessageDialog2 dialog;

    BbsDialogDismissListener(BbsNoteDetailActivity bbsnotedetailactivity, MessageDialog2 dialog) {
        activity = bbsnotedetailactivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
