/*
 * Forwards each search key from the SearchView to CataLogGroupActivity.filterGroups, which does
 * the filtering.
 */
package com.belvaza.im.activity;

import com.belvaza.ui.widget.SearchView;

class CataLogSearchTextListener implements SearchView.OnSearchListener {

    final CataLogGroupActivity activity;

    CataLogSearchTextListener(CataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String key) {
        this.activity.filterGroups(key);
    }
}
