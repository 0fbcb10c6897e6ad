/*
 * Flips the activity's female flag on each click and swaps the toggle image to match: the
 * right-hand image means female is true, and the left-hand one means false.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.drarara.jinmifeng.ncp.R;

class IndexToggleClickListener implements OnClickListener {

    final IndexActivity activity;
    final ImageView imageView;

    IndexToggleClickListener(IndexActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Example: with female true, a click shows the left icon and sets the flag to false. A
        // second click restores both.
        if (activity.female) {
            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_togger_select_left));
            activity.female = false;
        } else {
            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_togger_select_right));
            activity.female = true;
        }
    }

}
