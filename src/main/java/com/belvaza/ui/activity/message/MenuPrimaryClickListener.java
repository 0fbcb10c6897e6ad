/*
 * Forwards a tap on its view to openEcardNotice on the MessageMenuView it was constructed with.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

class MenuPrimaryClickListener implements View.OnClickListener {
    final MessageMenuView menuView;

    MenuPrimaryClickListener(MessageMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.openEcardNotice();
    }
}
