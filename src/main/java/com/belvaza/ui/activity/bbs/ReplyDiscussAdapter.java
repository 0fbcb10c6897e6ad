/*
 * Builds the sub-reply rows nested under one reply floor. Each row is a single TextView of styled,
 * clickable spans: the author name, an optional reply marker and target name, emoji-parsed
 * content, the time, and a delete label on the signed-in user's own replies. A trailing or
 * inserted row shows a load-more text instead, placed by totalCount and moreIndex. The span
 * classes and ReplyDiscussClickListener read this adapter's package-visible callback,
 * moreListener, userClickListener and deleteEnabled fields. They coordinate through the TextView
 * tag so that a span click can suppress the row click, and SpanMovementMethod routes each touch to
 * the span under the finger.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.emoji.KeyedSpannableCache;
import com.belvaza.rest.entities.bbs.BbsItemListener;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.helper.DateFormatHelper;
import com.belvaza.ui.widget.DebouncedClickListener;

public class ReplyDiscussAdapter extends ItemListAdapter<BbsReplaySubItemInfo> {

    /**
     * Actions raised by rows and spans; it is set through setCallback and read directly by the
     * span and click listener classes.
     */
    public interface ReplyActionListener {

        void onReplyClicked(long commentId, String authorName, long authorId);

        void onDeleteClicked(BbsReplaySubItemInfo comment);

        void onListRefresh();

        void onUserClicked(long userId);

    }

    public interface MoreListener {
        void onMoreClicked();
    }

    public ReplyActionListener callback;
    MoreListener moreListener;
    BbsItemListener userClickListener;

    /**
     * When false, rows show no delete label, and a row click goes to moreListener instead of
     * starting a reply.
     */
    boolean deleteEnabled = true;
    /**
     * Server-side number of sub-replies, which may exceed the loaded items; a value above
     * items.size() makes room for the more row.
     */
    private int totalCount;
    /**
     * Position of a forced more row. -1 means none, and 0 also acts as none, because getCount and
     * getView both require it to be greater than zero.
     */
    private int moreIndex = -1;
    /**
     * Looked up by reply id in getView to turn raw content into displayable text.
     */
    private KeyedSpannableCache<Long> emojiParser;

    private long currentUserId;

    public ReplyDiscussAdapter(Context context) {
        super(context);
        this.context = context;
        // The signed-in user's id is read once here; rows whose author matches it get the delete
        // label.
        currentUserId = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getId();
        this.emojiParser = new KeyedSpannableCache<Long>(this.context);
    }

    public SpannableStringBuilder buildMoreReplyText() {

        SpannableStringBuilder replyDiscuss = new SpannableStringBuilder();
        // With totalCount 12 and 3 loaded items the text includes the count 9 followed by its
        // unit; when none remain, the count part is omitted.
        String replyContent =  String.format("查看更多%s回复", totalCount-items.size()>0?(totalCount-items.size()+"条"):"");
        replyDiscuss.append(replyContent);
        // The whole label becomes one clickable span, so a tap anywhere on it triggers this
        // listener.
        DebouncedClickListener replyNameSpaneListener = new FoldToggleClickListener(this, context.getResources().getColor(R.color.text_orange2e), context.getResources().getColor(R.color.text_99), false);
        replyDiscuss.setSpan(replyNameSpaneListener, 0, replyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return replyDiscuss;
    }

    public void setTotalCount(int count) {
        this.totalCount = count;
    }

    public void setUserClickListener(BbsItemListener listener) {
        this.userClickListener = listener;
    }

    public void setCallback(ReplyActionListener callback) {
        // Null is ignored, so a callback cannot be cleared once set.
        if (null != callback) {
            this.callback = callback;
        }
    }

    public void setMoreListener(MoreListener moreListener) {
        if (null != moreListener) {
            this.moreListener = moreListener;
        }
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public void setMoreIndex(int index) {
        this.moreIndex = index;
    }


    public int getCount() {
        if (null == items) {
            return 0;
        } else {
            // Examples: moreIndex 3 with totalCount 10 gives 4 rows, the fourth being the more
            // row; moreIndex -1, totalCount 10 and 5 items give 6; moreIndex -1 with totalCount 5
            // and 5 items gives 5.
            if (this.totalCount > this.moreIndex  && this.moreIndex > 0) {
                return moreIndex + 1;
            } else {

                // Reached when moreIndex is not a positive value below totalCount; then only -1
                // adds a trailing more row, and any other value shows just the loaded items.
                if (this.moreIndex == -1 && this.totalCount > items.size()) {
                    return items.size() + 1;
                } else {
                    return items.size();
                }
            }
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DiscussViewHolder viewHolder = null;
        View view;
        if (convertView != null) {
            viewHolder = (DiscussViewHolder) convertView.getTag();
            view = convertView;
        } else {
            viewHolder = new DiscussViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_bbs_reply_discuss, null);
            viewHolder.contentView = (TextView) view.findViewById(R.id.bbs_reply_container);
            view.setTag(viewHolder);
        }

        if (items.size() > 0) {
            SpannableStringBuilder replyDiscuss = new SpannableStringBuilder();
            viewHolder.contentView.setOnClickListener(null);
            // 当moreIndex大于0时，表明有更多回复，需要显示更多回复了，
            // 当itme的position等于moreindex说明是更多回复的index

            if (moreIndex > 0 && position == moreIndex) {
                replyDiscuss = buildMoreReplyText();

            } else {
                //用专门的方法进行查看更多的展示
                if (this.totalCount > 0 && position == items.size()) {
                    // Covers the trailing row that getCount adds at position items.size() when
                    // moreIndex is -1.
                    replyDiscuss = buildMoreReplyText();

                } else {
                    BbsReplaySubItemInfo item = items.get(position);
                    replyDiscuss.append(item.getName());
                    ReplyNameSpan replyNameSpaneListener = new ReplyNameSpan(this, context.getResources().getColor(R.color.text_orange2e), context.getResources().getColor(R.color.text_99), item);
                    replyDiscuss.setSpan(replyNameSpaneListener, 0, item.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Each span's start is the builder length taken before its text is appended.
                    // For example, the name "Li" gives indexToName 2, so the reply marker spans 2
                    // to 4.
                    int indexToName = replyDiscuss.length();
                    //判断 name 和 toName是否一致，如果一致不需要显示回复
                    if(item.getUserId()!=item.getToUserId()){
                        replyDiscuss.append("回复");
                        ForegroundColorSpan replyGraySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_66));
                        replyDiscuss.setSpan(replyGraySpan, indexToName, indexToName + "回复".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        indexToName= replyDiscuss.length();
                        replyDiscuss.append(item.getToName());
                        ReplyToNameSpan replyToNameSpaneListener = new ReplyToNameSpan(this, context.getResources().getColor(R.color.text_orange2e), context.getResources().getColor(R.color.text_99), item);
                        replyDiscuss.setSpan(replyToNameSpaneListener, indexToName, indexToName + item.getToName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                    // The content span starts at the colon, which is why its end adds 1 to the
                    // content length. A 5-character content at indexToText 8 covers 8 to 14: the
                    // colon plus the 5 characters.
                    int indexToText = replyDiscuss.length();
                    replyDiscuss.append(":");
                    replyDiscuss.append(emojiParser.getOrCreate(item.getId(), item.getContent()));

                    ForegroundColorSpan replyContentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_66));
                    replyDiscuss.setSpan(replyContentSpan, indexToText, item.getContent().length()+ indexToText +1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int indexToTime = replyDiscuss.length();
                    // Three spaces separate the time from the content; formatTime receives the
                    // time as a Long.
                    String replyTimeStr = "   " + DateFormatHelper.formatTime(Long.valueOf(item.getTime()));
                    replyDiscuss.append(replyTimeStr);
                    ForegroundColorSpan replyTimeSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_99));
                    replyDiscuss.setSpan(replyTimeSpan, indexToTime, replyTimeStr.length() + indexToTime, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Delete appears only on the signed-in user's own replies, and only while
                    // deleteEnabled is true.
                    if (currentUserId == item.getUserId() && deleteEnabled) {
                        replyDiscuss.append("   ");
                        int indexToDelete = replyDiscuss.length();
                        replyDiscuss.append("删除");
                        // Unlike the name spans, both colour arguments here are text_99.
                        DeleteReplySpan deleteClickListener = new DeleteReplySpan(this, context.getResources().getColor(R.color.text_99), context.getResources().getColor(R.color.text_99), item);
                        replyDiscuss.setSpan(deleteClickListener, indexToDelete, indexToDelete + "删除".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Set only on reply rows; the listener is cleared above for the more row.
                    viewHolder.contentView.setOnClickListener(new ReplyDiscussClickListener(this, item));
                }
            }

            viewHolder.contentView.setText(replyDiscuss);
            // A new SpanMovementMethod is set on each bind, so its activeSpan state never carries
            // over from the row the view showed before.
            viewHolder.contentView.setMovementMethod(new SpanMovementMethod());
        }

        return view;
    }

    /**
     * Maps a touch to the text under it. The event is moved from view coordinates to layout
     * coordinates by removing total padding and adding scroll; the layout then finds the line and
     * character offset. For example, a tap at x 40 with 10 px left padding and no scroll looks up
     * horizontal position 30. Returns the first DebouncedClickListener span at that offset, or
     * null.
     */
    private DebouncedClickListener findSpanAt(
            TextView widget,
            Spannable buffer,
            MotionEvent event
    ) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // A zero-length range returns the spans touching that offset; when spans overlap, only the
        // first is used.
        DebouncedClickListener[] linkSpans = buffer.getSpans(off, off, DebouncedClickListener.class);
        DebouncedClickListener span = null;
        if (linkSpans.length > 0) {
            span = linkSpans[0];
        }

        return span;
    }

    /**
     * Presses and selects a span on down, and releases it if the finger moves off it. On up,
     * cancel or any other action it hands the event to LinkMovementMethod only if a span is still
     * active, and that call is what fires the span's onClick.
     */
    private class SpanMovementMethod extends LinkMovementMethod {
        private DebouncedClickListener activeSpan;

        @Override
        public boolean onTouchEvent(
                TextView widget,
                Spannable buffer,
                MotionEvent event
        ) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                activeSpan = findSpanAt(widget, buffer, event);
                if (activeSpan != null) {
                    activeSpan.setPressed(true);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(activeSpan),
                            buffer.getSpanEnd(activeSpan));
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                DebouncedClickListener span = findSpanAt(widget, buffer, event);
                // Moving within the same span keeps it pressed. Moving onto plain text or another
                // span cancels it for the rest of the gesture, because activeSpan is only set
                // again on the next down.
                if (activeSpan != null && span != activeSpan) {
                    activeSpan.setPressed(false);
                    activeSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                if (activeSpan != null) {
                    activeSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);
                }
                activeSpan = null;
                Selection.removeSelection(buffer);
            }
            return true;
        }
    }


    private class DiscussViewHolder {
        TextView contentView;
    }
}
