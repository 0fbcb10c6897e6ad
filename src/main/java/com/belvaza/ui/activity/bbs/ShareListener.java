package com.belvaza.ui.activity.bbs;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.ui.activity.share.SharePopupWindow;
import com.belvaza.ui.share.ShareService;

/**
 * Share menu of a topic page: shares the topic's invitation text and the topic share page, and
 * confirms a successful share.
 */
class ShareListener extends ShareService.ShareResultAdapter implements SharePopupWindow.OnShareActionListener {
    final TopicDetailActivity activity;

    ShareListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(ShareService.ShareType type) {
        if (activity.topicDetail == null) {
            return;
        }
        String title = String.format(ApplicationPreference.SHARE_TOPIC_TEXT, "#" + activity.topicDetail.getTitle() + "#");
        ShareService.ShareBean bean = new ShareService.ShareBean(title, ApplicationPreference.SHARE_TOPIC_DESC,
                ApplicationPreference.TOPIC_SHARE_URL, Integer.valueOf(R.drawable.icon_default_picture));
        ShareService.share(activity, type, bean, this);
    }

    @Override
    public void shareSuccess() {
        activity.showToastMessageForShort("分享成功");
    }

    /**
     * A topic page offers no delete.
     */
    @Override
    public void onDelete() {
    }
}
