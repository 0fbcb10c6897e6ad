/*
 * Opens a note's detail screen from a list row. The clicked view's tag holds the row's position in
 * the adapter's items, and that item's id is passed as the bbsId extra.
 */
package com.belvaza.ui.activity.bbs;

import android.os.Bundle;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsNoteOpenListener implements android.view.View.OnClickListener {

    final BbsHomePageActivity activity;

    BbsNoteOpenListener(BbsHomePageActivity bbshomepageactivity) {
        activity = bbshomepageactivity;
    }

    @Override
    public void onClick(View view) {
        // The view must carry an Integer tag that is a valid index into the adapter's items.
        int i = ((Integer)view.getTag()).intValue();
        BbsInfoResult bbsInfoResult = (BbsInfoResult)activity.adapter.getItems().get(i);
        Bundle bundle = new Bundle();
        bundle.putLong("bbsId", bbsInfoResult.getId());
        AppUtils.startActivityWithExtras(activity.getBaseContext(), BbsNoteDetailActivity.class, bundle);
    }
}
