/*
 * Opens the post of a type-0 notice row when the row is tapped. The share is null when the post is
 * gone, and then the tap is ignored.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsShareInfo;

class ShareFooterClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final BbsShareInfo share;

    ShareFooterClickListener(MessageBbsNoticeAdapter adapter, BbsShareInfo share) {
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
