/*
 * Clickable text span for the delete label in a sub-reply row. A click tags the widget with the
 * reply id, then hands the whole reply to the adapter's callback if one is set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.ui.widget.DebouncedClickListener;

class DeleteReplySpan extends DebouncedClickListener {

    final ReplyDiscussAdapter owner;
    final BbsReplaySubItemInfo item;

    DeleteReplySpan(ReplyDiscussAdapter owner, int authorColor, int authorHintColor, BbsReplaySubItemInfo item) {
        super(authorColor,authorHintColor);
        this.owner= owner;
        this.item = item;
    }
    @Override
    public void onClick(View widget) {
        // The tag stays set, so ReplyDiscussClickListener on the same TextView, which acts only
        // while the tag is null, skips its row action.
        widget.setTag(item.getId());
        if (owner.callback != null)
            owner.callback.onDeleteClicked(item);
    }
}
