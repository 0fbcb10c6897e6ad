/*
 * Clickable span on the name a sub-reply answers. It mirrors ReplyNameSpan but reports
 * getToUserId. First, when the widget is a TextView, it sets the hint text colour to
 * text_orange30. The id tag is set before the listeners run, and it is cleared only when a
 * callback is present.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.ui.widget.DebouncedClickListener;

class ReplyToNameSpan extends DebouncedClickListener {

    final ReplyDiscussAdapter owner;
    final BbsReplaySubItemInfo item;

    ReplyToNameSpan(ReplyDiscussAdapter owner, int authorColor, int authorHintColor, BbsReplaySubItemInfo item) {
        super(authorColor,authorHintColor);
        this.owner= owner;
        this.item = item;
    }
    @Override
    public void onClick(View widget) {
        if(widget instanceof TextView){
            ((TextView)widget).setHintTextColor(owner.context.getResources().getColor(R.color.text_orange30));
        }
        widget.setTag(item.getId());
        if (owner.userClickListener != null)
            owner.userClickListener.onBbsClick(item.getToUserId());
        if (owner.callback != null) {
            owner.callback.onUserClicked(item.getToUserId());
            widget.setTag(null);
        }
    }
}
