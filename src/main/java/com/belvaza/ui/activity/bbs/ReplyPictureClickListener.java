/*
 * Opens the image pager at index 0 with the single picture URL captured at bind time, and skips
 * the click when that URL is empty.
 */
package com.belvaza.ui.activity.bbs;

import android.text.TextUtils;
import android.view.View;

class ReplyPictureClickListener implements View.OnClickListener {

    final ReplyFloorAdapter owner;
    final String picturePath;

    ReplyPictureClickListener(ReplyFloorAdapter owner, String picturePath) {
        this.owner = owner;
        this.picturePath = picturePath;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(picturePath) && !TextUtils.isEmpty(picturePath)) {
            owner.showImages(0, new String[]{picturePath});
        }
    }
}
