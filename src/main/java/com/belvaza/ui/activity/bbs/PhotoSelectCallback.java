/*
 * Receives the photo picker's result for the reply popup as a JSON array string. The single chosen
 * photo is shown in the popup's preview.
 */
package com.belvaza.ui.activity.bbs;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.utils.ImageLoader;

class PhotoSelectCallback implements PhotoSelectorActivity.SelectPhotoCallBack {
    final PostReplyPopup popup;

    PhotoSelectCallback(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // com.beldatix.app.comp.photoselect.PhotoSelectorActivity.SelectPhotoCallBack
    public void onPathsSelected(String photoPaths) {
        JSONArray parsePhotoResult;
        // An empty result changes nothing. Any non-empty result reveals the preview container,
        // even when parsing then finds no usable path.
        if (!TextUtils.isEmpty(photoPaths)) {
            this.popup.previewContainer.setVisibility(0);
            // Only a one-element array is used. The path field of its first object becomes the
            // popup's photoPath, and a missing or empty path shows no image.
            if (!TextUtils.isEmpty(photoPaths) && (parsePhotoResult = JSON.parseArray(photoPaths)) != null && parsePhotoResult.size() == 1) {
                this.popup.photoPath = parsePhotoResult.getJSONObject(0).getString("path");
                if (this.popup.previewImage != null && !TextUtils.isEmpty(this.popup.photoPath)) {
                    ImageLoader.load(this.popup.activity, this.popup.photoPath).placeholder(R.drawable.icon_default_picture).into(this.popup.previewImage);
                    // The delays overlap. Focus and the keyboard return after 500 ms, replying is
                    // re-enabled after 400 ms, and pickingPhoto clears after 800 ms.
                    new Handler().postDelayed(new FocusEditTask(this), 500L);
                    this.popup.delayEnableReply();
                    this.popup.delayReleasePhotoPicking();
                }
            }
        }
    }
}
