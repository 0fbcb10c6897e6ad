package com.belvaza.ui.activity.bbs;

import android.text.TextUtils;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.ui.activity.share.SharePopupWindow;
import com.belvaza.ui.share.ShareService;

/**
 * Share menu of a post: shares its text and first picture, or asks before deleting it.
 */
class ShareMenuListener implements SharePopupWindow.OnShareActionListener {
    final BbsNoteDetailActivity activity;

    ShareMenuListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(ShareService.ShareType type) {
        if (activity.bbsInfo == null) {
            return;
        }
        String content = activity.bbsInfo.getContent();
        String photo = activity.getFirstPhotoPath();
        Object image = TextUtils.isEmpty(photo) ? Integer.valueOf(R.drawable.icon_default_picture) : photo;
        ShareService.ShareBean bean = new ShareService.ShareBean(BbsNoteDetailActivity.DEFAULT_SHARE_TEXT,
                TextUtils.isEmpty(content) ? BbsNoteDetailActivity.DEFAULT_SHARE_TEXT : content,
                ApplicationPreference.DOWNLOAD_URL, image);
        ShareService.share(activity, type, bean, activity.shareCallback);
    }

    @Override
    public void onDelete() {
        if (activity.bbsInfo != null) {
            activity.confirmDelete(activity.bbsInfo, null);
        }
    }
}
