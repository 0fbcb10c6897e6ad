/*
 * Closes the forum menu popup when a touch on its full-screen root ends above the menu panel.
 */
package com.belvaza.ui.activity.bbs;

import android.view.MotionEvent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;

class TouchDismissListener implements View.OnTouchListener {
    final BbsMenuPopup menuPopup;
    final View rootView;

    TouchDismissListener(BbsMenuPopup bbsMenuPopup, View view) {
        this.menuPopup = bbsMenuPopup;
        this.rootView = view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // getTop is relative to the menu's parent while getY is relative to the root, so the two
        // agree only while the menu sits directly inside the root.
        int top = this.rootView.findViewById(R.id.tiezipopupmenu).getTop();
        // For example, with the menu top at 900, a release at y 400 closes the popup and a release
        // at y 1000 does not.
        int y = (int) event.getY();
        // Dismiss when the touch is released above the menu
        if (event.getAction() == 1 && y < top) {
            this.menuPopup.popupWindow.dismiss();
        }
        // Returning true consumes every touch that reaches the root, including those that do not
        // close the popup.
        return true;
    }
}
