/*
 * Choice handler for a report dialog on the note detail screen. The chosen position indexes the
 * activity's reportItems, and that entry is reported for the stored note and reply.
 */
package com.belvaza.ui.activity.bbs;

import android.content.DialogInterface;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class BbsReplyActionDialogListener implements DialogInterface.OnClickListener {

    final BbsNoteDetailActivity activity;
    final BbsInfoResult result;
    final BbsReplayItemInfo info;

    BbsReplyActionDialogListener(BbsNoteDetailActivity noteDetailActivity, BbsInfoResult bbsinforesult, BbsReplayItemInfo bbsreplayiteminfo) {
        activity = noteDetailActivity;
        result = bbsinforesult;
        info = bbsreplayiteminfo;
    }


    @Override
    public void onClick(DialogInterface dialog, int position) {
        // position must be a valid index into reportItems, or the array access throws.
        activity.reportBbs(result, info,activity.reportItems[position]);
    }
}
