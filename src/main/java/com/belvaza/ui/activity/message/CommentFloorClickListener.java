/*
 * Opens the comment-floor screen for a type-1 or type-5 notice row when the row is tapped, passing
 * the post id and the comment id that the reply belongs to.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsCommentInfo;
import com.belvaza.rest.entities.notice.BbsShareInfo;

class CommentFloorClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final BbsShareInfo share;
    final BbsCommentInfo comment;

    CommentFloorClickListener(MessageBbsNoticeAdapter adapter, BbsShareInfo share, BbsCommentInfo comment) {
        this.adapter = adapter;
        this.share = share;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.openFloorDetail(share.getId(), comment.getId());
    }
}
