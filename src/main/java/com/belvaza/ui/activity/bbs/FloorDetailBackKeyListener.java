/*
 * Lets the floor detail list take a back gesture while reply input is active: if the emoji panel
 * is visible, the keyboard was showing, or a sub-reply target is set, it resets the reply input
 * and reports the event as handled.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.common.view.XListView;

class FloorDetailBackKeyListener implements XListView.TouchInterceptor {
    final BbsNoteFloorDetailActivity activity;

    FloorDetailBackKeyListener(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        // hideKeyboardIfShown runs only when the emoji panel is not visible, because the || stops
        // at the first true condition.
        if (activity.emojiLayout.getVisibility() == View.VISIBLE || activity.hideKeyboardIfShown() || activity.replySubId != 0) {
            activity.resetReplyInput();
            return true;
        } else {
            return false;
        }
    }
}
