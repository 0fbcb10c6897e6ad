/*
 * Opens the full-screen image viewer for a chat item's picture. On click it puts the bound
 * message's title, which the chat item also loads as the image URL, into a one-element array and
 * starts the pager at index 0.
 */
package com.belvaza.imnew.widget;

import android.app.Activity;
import android.view.View;

import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.utils.LogUtils2;

class ChatImageClickListener implements View.OnClickListener {
    final ChatListItemWidget widget;

    ChatImageClickListener(ChatListItemWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        LogUtils2.debug("点击图片，显示大图" + widget.message.getTitle());

        String[] urlArray = new String[1];
        urlArray[0] = widget.message.getTitle();
        // The cast requires the widget's context to be an Activity, otherwise it throws
        // ClassCastException.
        ImageViewPagerActivity.start((Activity) widget.getContext(), 0, urlArray);
    }
}
