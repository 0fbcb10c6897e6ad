/*
 * Click listener that closes the swipe-back tip dialog it was built with. The dialog attaches it
 * to its OK button.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final SwipeBackTipDialog dialog;

    DialogDismissListener(SwipeBackTipDialog swipeBackTipDialog) {
        this.dialog = swipeBackTipDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
