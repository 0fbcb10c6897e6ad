/*
 * Bridges a sub-reply list's more action to the page's BbsItemListener, sending the current
 * topic's id and the id of the reply that owns the list.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyActionCallback implements ReplyDiscussAdapter.MoreListener {
    final BbsDetailAdapter adapter;
    final BbsReplayItemInfo reply;

    ReplyActionCallback(BbsDetailAdapter adapter, BbsReplayItemInfo reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onMoreClicked() {
        adapter.actionListener.onReplyClick(adapter.topic.getId(), reply.getId());
    }
}
