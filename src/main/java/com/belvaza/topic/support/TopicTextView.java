package com.belvaza.topic.support;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.bbs.BbsTopicInfo;
import com.belvaza.ui.activity.bbs.TopicDetailActivity;
import com.belvaza.ui.widget.DebouncedClickListener;
import com.belvaza.ui.widget.ellipsizeTextView;

import java.util.List;

/**
 * 帖子正文：表情换成图片，正文中的"#话题#"标成可点击的话题链接（打开话题详情）。
 * 可折叠时超出最大行数以省略号结尾，并通知省略状态的变化（用于显示"全文"）
 */
public class TopicTextView extends TextView {

    private boolean topicClickable = true;
    private boolean collapsible = true;
    private int maxLinesValue;
    /** null until the first layout, so the listener always hears the first state */
    private Boolean ellipsized;
    private CharSequence contentText;
    private List<BbsTopicInfo> topics;
    private ellipsizeTextView.EllipsizeListener ellipsizeListener;
    private ellipsizeTextView.SpannableProvider emojiProvider;

    public TopicTextView(Context context) {
        super(context);
    }

    public TopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (maxLinesValue > 0) {
            applyMaxLines();
        }
    }

    public void setTopicClickable(boolean clickable) {
        this.topicClickable = clickable;
    }

    public void setEllipsizeListener(ellipsizeTextView.EllipsizeListener listener) {
        this.ellipsizeListener = listener;
    }

    public void setEmojiProvider(ellipsizeTextView.SpannableProvider provider) {
        this.emojiProvider = provider;
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
        applyMaxLines();
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLinesValue = maxLines;
        applyMaxLines();
    }

    private void applyMaxLines() {
        if (collapsible && maxLinesValue > 0) {
            super.setMaxLines(maxLinesValue);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            super.setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }

    public void setContentText(CharSequence text) {
        this.contentText = text;
        render();
    }

    public void setTopic(List<BbsTopicInfo> topics) {
        this.topics = topics;
        render();
    }

    private void render() {
        String text = contentText == null ? "" : contentText.toString();
        SpannableString spannable = emojiProvider != null ? emojiProvider.buildSpannable(text)
                : new SpannableString(text);
        if (topics != null) {
            int color = getResources().getColor(R.color.main_color);
            for (BbsTopicInfo topic : topics) {
                if (TextUtils.isEmpty(topic.getTitle())) {
                    continue;
                }
                String tag = "#" + topic.getTitle() + "#";
                int start = text.indexOf(tag);
                while (start >= 0) {
                    Object span = topicClickable ? new TopicSpan(color, topic)
                            : new ForegroundColorSpan(color);
                    spannable.setSpan(span, start, start + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = text.indexOf(tag, start + tag.length());
                }
            }
        }
        setText(spannable);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        boolean nowEllipsized = layout != null && layout.getLineCount() > 0
                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
        if (ellipsized == null || nowEllipsized != ellipsized) {
            ellipsized = nowEllipsized;
            if (ellipsizeListener != null) {
                ellipsizeListener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    /**
     * 话题链接：标记本次点击已处理（行点击据此不再打开帖子详情），再打开话题详情
     */
    static class TopicSpan extends DebouncedClickListener {

        final BbsTopicInfo topic;

        TopicSpan(int color, BbsTopicInfo topic) {
            super(color, 0x22000000);
            this.topic = topic;
        }

        @Override
        public void onClick(View widget) {
            widget.setTag(topic.getTopicId());
            widget.getContext().startActivity(
                    TopicDetailActivity.createIntent(widget.getContext(), topic.getTopicId(), topic.getTitle()));
        }
    }
}
