/*
 * Click listener that forwards any click to the menu view's openAppNotice, whichever view was
 * clicked.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

class MessageMenuSecondListener implements View.OnClickListener {

    final MessageMenuView menuView;

    MessageMenuSecondListener(MessageMenuView view) {
        menuView = view;
    }

    @Override
    public void onClick(View v) {
        menuView.openAppNotice();
    }

}
