/*
 * Confirm-button handler for a delete prompt on the note detail screen. It closes the
 * MessageDialog2 and then asks the activity to delete the stored note or reply.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.ui.widget.MessageDialog2;

class BbsReplyActionConfirmListener implements android.view.View.OnClickListener {

    final BbsNoteDetailActivity activity;
    final MessageDialog2 dialog;
    final BbsInfoResult result;
    final BbsReplayItemInfo info;

    BbsReplyActionConfirmListener(BbsNoteDetailActivity bbsnotedetailactivity, MessageDialog2 messagedialog2, BbsInfoResult bbsinforesult, BbsReplayItemInfo bbsreplayiteminfo) {
        activity = bbsnotedetailactivity;
        dialog = messagedialog2;
        result = bbsinforesult;
        info = bbsreplayiteminfo;
    }


    @Override
    public void onClick(View view) {
        // Dismissing first ensures the dialog is gone before the delete request starts.
        this.dialog.dismiss();
        this.activity.deleteBbsOrReply(this.result, this.info);
    }
}
