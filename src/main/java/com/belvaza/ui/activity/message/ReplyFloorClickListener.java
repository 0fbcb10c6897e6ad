/*
 * Opens the comment-floor screen for a type-2 or type-6 notice row when the row is tapped, passing
 * the post id and the id of the comment the reply belongs to.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsCommentInfo;
import com.belvaza.rest.entities.notice.BbsShareInfo;

class ReplyFloorClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final BbsShareInfo share;
    final BbsCommentInfo comment;

    ReplyFloorClickListener(MessageBbsNoticeAdapter adapter, BbsShareInfo share, BbsCommentInfo comment) {
        this.adapter = adapter;
        this.share = share;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.openFloorDetail(share.getId(), comment.getId());
    }
}
