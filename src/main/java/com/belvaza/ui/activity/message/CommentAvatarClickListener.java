/*
 * Opens the home page of the user who wrote a comment when the avatar of a type-0 notice row is
 * tapped, using the comment's user id.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsCommentInfo;

class CommentAvatarClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final BbsCommentInfo comment;

    CommentAvatarClickListener(MessageBbsNoticeAdapter adapter, BbsCommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserHome(comment.getUserId());
    }
}
