/*
 * Handles clicks on a reply discussion list's fold control: when the owning adapter has deleting
 * enabled it asks the callback to refresh the list, otherwise it reports a more click to the
 * adapter's more listener.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.ui.widget.DebouncedClickListener;

class FoldToggleClickListener extends DebouncedClickListener {
    final ReplyDiscussAdapter owner;

    FoldToggleClickListener(ReplyDiscussAdapter adapter, int exceededCount, int repliesPerPage, boolean sortDescending) {
        super(exceededCount, repliesPerPage, sortDescending);
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        // The owner's fields are read at click time, so listeners set later still apply; a null
        // listener makes the click do nothing.
        if (owner.deleteEnabled) {
            if (owner.callback != null) owner.callback.onListRefresh();
        } else {
            if (owner.moreListener != null) owner.moreListener.onMoreClicked();
        }
    }
}
