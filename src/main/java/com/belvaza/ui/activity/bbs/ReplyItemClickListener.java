/*
 * Forwards a click on a reply row, with the topic, the reply and its index in the adapter's
 * replies, to actionListener's onReplyItemLongClick; nothing happens while no listener is set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyItemClickListener implements View.OnClickListener {
    final BbsDetailAdapter adapter;
    final BbsReplayItemInfo reply;
    final int position;

    ReplyItemClickListener(BbsDetailAdapter adapter, BbsReplayItemInfo reply, int position) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onReplyItemLongClick(v, adapter.topic, reply, position);
        }
    }
}
