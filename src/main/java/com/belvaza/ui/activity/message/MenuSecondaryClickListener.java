/*
 * Forwards a tap on its view to openSchoolNotice on the MessageMenuView it was constructed with.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

class MenuSecondaryClickListener implements View.OnClickListener {
    final MessageMenuView menuView;

    MenuSecondaryClickListener(MessageMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.openSchoolNotice();
    }
}
