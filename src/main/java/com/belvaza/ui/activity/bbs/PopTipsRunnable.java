package com.belvaza.ui.activity.bbs;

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
        // Shows the tip once, then clears the preference flag so it is not shown again.
        PopWindowTipsUtil.show(activity, activity.postLoader);
        loader.setOverrideChoosesCrop(false);
    }
}
