/*
 * Opens the post when its text area is tapped. It is attached whenever that text is shown,
 * including the deleted-post case, where a null share makes the tap do nothing.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsShareInfo;

class ShareTextClickListener implements View.OnClickListener{
    final MessageBbsNoticeAdapter adapter;

    final BbsShareInfo share;

    ShareTextClickListener(MessageBbsNoticeAdapter adapter,BbsShareInfo share){
        this.adapter = adapter;
        this.share = share;
    }
    @Override
    public void onClick(View v) {
        // the post may have been deleted
        if (share != null) {
            adapter.openNoteDetail(share.getId());
        }
    }
}
