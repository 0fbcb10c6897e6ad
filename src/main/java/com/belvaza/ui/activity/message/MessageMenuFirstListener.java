/*
 * Click listener that forwards any click to the menu view's openNewFriendNotice, whichever view
 * was clicked.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

class MessageMenuFirstListener implements View.OnClickListener {

    final MessageMenuView menuView;

    MessageMenuFirstListener(MessageMenuView view) {
        menuView = view;
    }

    @Override
    public void onClick(View v) {
        menuView.openNewFriendNotice();
    }

}
