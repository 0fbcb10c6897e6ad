/*
 * Reacts to taps on the home tab bar. A new tap switches tabs and remembers the index, and a
 * repeat tap on tab 1 refreshes the forum list.
 */
package com.belvaza.ui.activity;

import com.belvaza.ui.widget.HomeTabView;
import com.belvaza.utils.LogUtils2;

class IndexTabClickListener implements HomeTabView.OnTabClickListener {

    final IndexActivity activity;

    IndexTabClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReClick(int index) {
        LogUtils2.log("fragment--onReClick---index：" + index);
        // Repeat taps on other tabs are ignored, as is a repeat tap before the forum fragment
        // exists.
        if (index == 1 && activity.bbsFragment != null) {
            activity.bbsFragment.refreshCurrentList();
        }
    }

    @Override
    public void onClick(int index) {
        LogUtils2.log("fragment--onClick---index：" + index);
        activity.selectTab(index);
        // Recorded after the switch, so savedTab only holds a tab that has been selected.
        activity.savedTab = index;
    }
}
