package com.belvaza.ui.activity.bbs;

import android.view.View;

/**
 * Back action; it sets result code -1 (RESULT_OK) and finishes the activity.
 */
class BbsHomeBackListener implements android.view.View.OnClickListener {

    final BbsHomePageActivity activity;

    BbsHomeBackListener(BbsHomePageActivity bbshomepageactivity) {
        activity = bbshomepageactivity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(-1);
        activity.finish();
    }
}
