/*
 * Clickable span on a sub-reply's author name. A click tags the widget with the reply id, reports
 * the author's user id to userClickListener if set, and, when a callback exists, also reports it
 * there and clears the tag at once.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.ui.widget.DebouncedClickListener;

class ReplyNameSpan extends DebouncedClickListener {

    final ReplyDiscussAdapter owner;
    final BbsReplaySubItemInfo item;

    ReplyNameSpan(ReplyDiscussAdapter owner, int color, int bgColor, BbsReplaySubItemInfo item) {
        super(color, bgColor);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        widget.setTag(item.getId());
        if (owner.userClickListener != null)
            owner.userClickListener.onBbsClick(item.getUserId());
        if (owner.callback != null) {
            owner.callback.onUserClicked(item.getUserId());
            widget.setTag(null);
        }
    }
}
