package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scrolling the detail list by hand closes the soft keyboard and the emoji panel.
 */
class DetailListListener implements AbsListView.OnScrollListener {
    final BbsNoteDetailActivity activity;

    DetailListListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.hideSoftInput();
            if (activity.emojiLayout.getVisibility() == View.VISIBLE) {
                activity.emojiLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
