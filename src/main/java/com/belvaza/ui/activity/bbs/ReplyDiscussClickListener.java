/*
 * Row click handler for a sub-reply. With delete enabled it starts a reply to the item through the
 * callback; otherwise it asks moreListener for more. Either action runs only when no span has left
 * a tag on the view.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyDiscussClickListener implements View.OnClickListener {

    final ReplyDiscussAdapter owner;
    final BbsReplaySubItemInfo item;

    ReplyDiscussClickListener(ReplyDiscussAdapter owner, BbsReplaySubItemInfo item) {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        if (owner.deleteEnabled){
            if (owner.callback != null && view.getTag() == null) {
                owner.callback.onReplyClicked(item.getId(), item.getName(), item.getUserId());
            }
        } else {
            if (owner.moreListener != null && view.getTag() == null) {
                owner.moreListener.onMoreClicked();
            }
        }
        // The tag is cleared after every click, so the next click starts untagged.
        view.setTag(null);
    }

}
