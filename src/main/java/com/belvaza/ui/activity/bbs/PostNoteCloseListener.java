/*
 * Cancel action of the exit dialog: only dismisses it and leaves the editor open.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class PostNoteCloseListener implements View.OnClickListener {
    final BbsPostNoteActivity activity;

    PostNoteCloseListener(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
