/*
 * Opens the post of an official notice row (types 7 to 10) when the row is tapped, using the post
 * id held from binding.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsShareInfo;

class HotTopNoteClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final BbsShareInfo share;

    HotTopNoteClickListener(MessageBbsNoticeAdapter adapter, BbsShareInfo share) {
        this.adapter = adapter;
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        adapter.openNoteDetail(share.getId());
    }
}
