/*
 * Forwards each search string from the SearchView to the activity's filterFriends and keeps no
 * state of its own.
 */
package com.belvaza.im.activity;

import com.belvaza.ui.widget.SearchView;

class SearchTextListener implements SearchView.OnSearchListener {
    final CgroupCreateActivity activity;
    SearchTextListener(CgroupCreateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSearch(String s) {
        activity.filterFriends(s);
    }
}
