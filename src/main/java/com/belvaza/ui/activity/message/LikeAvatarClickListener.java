/*
 * Opens the home page of the user who liked the post when the avatar of a type-3 notice row is
 * tapped, using the like's user id.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsLikeInfo;

class LikeAvatarClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final BbsLikeInfo like;

    LikeAvatarClickListener(MessageBbsNoticeAdapter adapter, BbsLikeInfo like) {
        this.adapter = adapter;
        this.like = like;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserHome(like.getUserId());
    }
}
