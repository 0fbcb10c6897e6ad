/*
 * Shows a reply picture full screen when it is tapped, as a one-image pager starting at index 0.
 * This needs the adapter's context to be an Activity, because it is cast to one.
 */
package com.belvaza.ui.activity.message;

import android.app.Activity;
import android.view.View;

import com.belvaza.ui.image.ImageViewPagerActivity;

class ImagePreviewClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final String imageUrl;

    ImagePreviewClickListener(MessageBbsNoticeAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        ImageViewPagerActivity.start((Activity) adapter.context, 0, new String[]{imageUrl});
    }
}
