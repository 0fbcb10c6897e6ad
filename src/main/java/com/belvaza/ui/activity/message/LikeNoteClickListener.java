/*
 * Opens the liked post when a type-3 notice row is tapped, passing the id of the post that was
 * bound into that row.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsShareInfo;

class LikeNoteClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final BbsShareInfo share;

    LikeNoteClickListener(MessageBbsNoticeAdapter adapter, BbsShareInfo share) {
        this.adapter = adapter;
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        adapter.openNoteDetail(share.getId());
    }
}
