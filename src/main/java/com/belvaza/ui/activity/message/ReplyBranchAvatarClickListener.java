/*
 * Opens the home page of the replier when the avatar of a type-1 or type-5 notice row is tapped,
 * using the reply's user id.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsRelyInfo;

class ReplyBranchAvatarClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final BbsRelyInfo reply;

    ReplyBranchAvatarClickListener(MessageBbsNoticeAdapter adapter, BbsRelyInfo reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserHome(reply.getUserId());
    }
}
