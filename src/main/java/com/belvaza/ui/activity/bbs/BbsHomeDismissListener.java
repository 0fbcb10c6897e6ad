/*
 * Click handler that dismisses the home page activity's confirm dialog, the same dialog the
 * add-friend listener closes.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class BbsHomeDismissListener implements android.view.View.OnClickListener {

    final BbsHomePageActivity activity;

    BbsHomeDismissListener(BbsHomePageActivity bbsHomepageactivity) {
        activity = bbsHomepageactivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
