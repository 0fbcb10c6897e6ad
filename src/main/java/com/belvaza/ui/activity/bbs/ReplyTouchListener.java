/*
 * Turns a finger lift on a reply's sub-reply list into a reply click that carries the topic id and
 * the reply id.
 */
package com.belvaza.ui.activity.bbs;

import android.view.MotionEvent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyTouchListener implements View.OnTouchListener {
    final BbsDetailAdapter adapter;
    final BbsReplayItemInfo reply;

    ReplyTouchListener(BbsDetailAdapter adapter, BbsReplayItemInfo reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP is handled and consumed, even when no listener is set; returning false
        // for other actions leaves them to the view's own handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (adapter.actionListener != null) {
                adapter.actionListener.onReplyClick(adapter.topic.getId(), reply.getId());
            }
            return true;
        }
        return false;
    }
}
