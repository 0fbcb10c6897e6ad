/*
 * Opens the post when its picture is tapped. It is only attached when the post exists and has
 * photos, so the share is non-null here.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsShareInfo;

class ShareImageClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

final BbsShareInfo share;

    ShareImageClickListener(MessageBbsNoticeAdapter adapter, BbsShareInfo share) {
        this.adapter = adapter;
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        adapter.openNoteDetail(share.getId());
    }
}
