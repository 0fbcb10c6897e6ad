package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.common.view.XListView;

class FloorDetailBackKeyListener implements XListView.ListBackListener {
    final BbsNoteFloorDetailActivity activity;

    FloorDetailBackKeyListener(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackKeyIntercept() {
        // Back first closes the reply input whenever it is open, the keyboard was showing, or a
        // sub-reply target is set; only otherwise does the list let the key through.
        if (activity.replyLayout.getVisibility() == View.VISIBLE || activity.hideKeyboardIfShown() || activity.replySubId != 0) {
            activity.resetReplyInput();
            return true;
        } else {
            return false;
        }
    }
}
