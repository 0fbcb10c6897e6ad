/*
 * Forwards a tap on a notice's reply text to the adapter's external OnNoticeClickListener, with
 * the notice and its list position. The listener is read at tap time, and nothing happens when
 * none is set.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;

class NoticeItemClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final BbsNoticeInfo notice;
    final int position;

    NoticeItemClickListener(MessageBbsNoticeAdapter adapter, BbsNoticeInfo notice, int position) {
        this.adapter = adapter;
        this.notice = notice;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.noticeClickListener != null) {
            adapter.noticeClickListener.onClick(notice, position);
        }
    }
}
