/*
 * Opens BbsNoteDetailActivity for the post this floor belongs to, passing the activity's shareId
 * as the bbsId extra.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;

class FloorDetailOpenNoteListener implements View.OnClickListener {
    final BbsNoteFloorDetailActivity activity;

    FloorDetailOpenNoteListener(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", activity.shareId);
        activity.startActivity(intent);
    }
}
