/*
 * Shows a tip popup anchored at scopeLayout's position in the window, then calls
 * setOverrideChoosesCrop(false) on the preference loader.
 */
package com.belvaza.ui.activity.bbs;

import android.graphics.Point;

import com.belvaza.support.UserPreference;
import com.belvaza.utils.PopWindowTipsUtil;

class PopTipsRunnable implements Runnable {
    final BbsPostNoteActivity activity;
    final UserPreference loader;

    PopTipsRunnable(BbsPostNoteActivity activity, UserPreference loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void run() {
        // getLocationInWindow fills x then y; the values mean something only once scopeLayout has
        // been laid out.
        int[] locations = new int[2];
        activity.scopeLayout.getLocationInWindow(locations);
        PopWindowTipsUtil.showTips(activity, activity.scopeLayout, new Point(locations[0], locations[1]));
        loader.setOverrideChoosesCrop(false);
    }
}
