/*
 * Confirm action of the exit dialog: dismisses the dialog first, then runs the activity's back
 * handling.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class PostNoteBackListener implements View.OnClickListener {
    final BbsPostNoteActivity activity;

    PostNoteBackListener(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.onBackPressed();
    }
}
