package com.belvaza.ui.activity.bbs;

import android.graphics.Point;
import android.view.ViewTreeObserver;

/**
 * After the first layout, records the screen size and places the picked-image preview from the
 * picture button's position.
 */
class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BbsNoteDetailActivity activity;

    ImageLayoutListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        activity.popContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        activity.screenSize = size;
        int[] padding = new int[2];
        activity.picButton.getLocationInWindow(padding);
        activity.popContainer.setLayoutParams(activity.layoutPopWindow(activity.popContainer, padding, size));
    }
}
