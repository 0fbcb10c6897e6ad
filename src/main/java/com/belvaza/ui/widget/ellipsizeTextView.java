/*
 * Text view that cuts its text to a line count, appends a custom ellipsis string, and shows emoji
 * expressions as spans. A text change made from outside stores the full text and marks a refresh.
 * The next onDraw then measures the text with a StaticLayout, trims it, replaces it with a
 * spannable when it holds expressions, and sets the result in place of drawing it. Listeners hear
 * about it only when the ellipsized state flips. Trimming needs a line count from setMaxLines; the
 * one- and three-argument constructors leave it at -1, which turns trimming off.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvaza.emoji.ExpressionCache;
import com.belvaza.emoji.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class ellipsizeTextView extends TextView {

    /**
     * Appended to trimmed text; its length is also the number of characters removed on each
     * fitting step.
     */
    private String ellipsisText = "....";
    private boolean ellipsizeEnabled = true;
    /**
     * Set after the first real draw; setTextWithEllipsis checks it before it skips an unchanged
     * text.
     */
    private boolean drawn;
    /**
     * Untrimmed text from the last outside setText; applyEllipsis always measures this, never the
     * shown text.
     */
    private String fullText;
    /**
     * The text most recently seen by onTextChanged. After trimming, this holds the shortened text.
     */
    private String lastText;
    private SpannableString spannableText;
    private ExpressionCache emojiCache;
    private SpannableProvider spannableProvider;
    /**
     * -1 means no limit; getMaxLines returns this value.
     */
    private int maxLinesValue = -1;

    private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();

    private boolean ellipsized;
    /**
     * Set by text and line-count changes, and cleared only by applyEllipsis.
     */
    private boolean needsRefresh;
    /**
     * True while applyEllipsis sets the shown text.
     */
    private boolean settingText;

    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public interface EllipsizeListener {
        void onEllipsizeChanged(final boolean ellipsized);
    }

    public ellipsizeTextView(final Context context) {
        super(context);
    }

    public ellipsizeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final int[] systemAttrs = {android.R.attr.maxLines};
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, systemAttrs);
        // Falls back to 2 lines when the XML sets no maxLines.
        setMaxLines(typedArray.getInt(0, 2));
        typedArray.recycle();
    }

    public ellipsizeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    private Layout createLayout(String text) {
        if (emojiCache == null) {
            emojiCache = ExpressionCache.getInstance();
        }
        // Layouts are cached in ExpressionCache by their text, so measuring the same string again
        // reuses the earlier layout.
        Layout layout = ExpressionCache.getLayout(text);
        if (layout == null) {
            // The wrap width is the view width minus horizontal padding. The stored line spacing
            // makes the measured lines match the ones drawn.
            layout = new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
            ExpressionCache.putLayout(text, layout);
        }
        return layout;
    }

    private void applyEllipsis() {
        int maxLines = getMaxLines();
        boolean ellipsized = false;
        String workingText = fullText;

        if (maxLines != -1 && ellipsizeEnabled) {
            Layout layout = createLayout(workingText);

            if (layout.getLineCount() > maxLines) {
                // With maxLines 2 and a text laid out on 4 lines, getLineEnd(1) is the offset
                // where the second line ends, so the text is cut there before the ellipsis is
                // tried.
                workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1));

                // shorten the text until it fits together with the ellipsis
                while (true) {
                    String testText = workingText + ellipsisText;

                    layout = createLayout(testText);

                    if (layout.getLineCount() > maxLines) {
                        // Each failed try removes as many trailing characters as the ellipsis has,
                        // 4 with the default "....", then lays the text out again. The loop ends
                        // when text plus ellipsis fits in maxLines.
                        workingText = workingText.substring(0, workingText.length() - ellipsisText.length());
                    } else {
                        break;
                    }
                }

                workingText = workingText + ellipsisText;
                ellipsized = true;
            }
        }

        spannableText = null;
        // Text with expressions uses a cached spannable; when the cache has none, FaceManager
        // builds one and it is cached under the same text.
        if (ExpressionCache.hasExpression(workingText)) {
            emojiCache = ExpressionCache.getInstance();
            spannableText = ExpressionCache.getSpannable(workingText);
            if (TextUtils.isEmpty(spannableText)) {
                spannableText = FaceManager.getInstance().replaceExpressions(getContext(), workingText);
                ExpressionCache.putSpannable(workingText, spannableText);
            }
        }

        settingText = true;
        try {
            // The spannable is used only when it is non-empty and differs from the current text;
            // every other case sets the plain string.
            if (!TextUtils.isEmpty(spannableText) && !spannableText.equals(getText())) {
                setText(spannableText);
            } else {
                setText(workingText);
            }
        } finally {
            settingText = false;
        }
        // Cleared only after setText, because the setText above calls onTextChanged, which marks a
        // refresh again whenever the shown text changed. Clearing it earlier would make the next
        // draw trim once more.
        needsRefresh = false;

        if (ellipsized != isEllipsized()) {
            this.ellipsized = ellipsized;

            // A listener added twice is called twice.
            for (final EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    public interface SpannableProvider {
        SpannableString buildSpannable(String text);
    }

    public void addEllipsizeListener(final EllipsizeListener listener) {
        if (listener == null) {
            // Null is rejected when added, so the notify loop never meets a null entry.
            throw new NullPointerException();
        }

        listeners.add(listener);
    }

    public void setSpannableProvider(final SpannableProvider provider) {
        spannableProvider = provider;
    }

    public void setTextWithEllipsis(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            setText("");
            return;
        }
        // lastText holds the shown text. After trimming it is the shortened form, so passing the
        // full text again does not match and goes through setText.
        if (!TextUtils.isEmpty(lastText) && lastText.equals(text.toString()) && drawn) {
            needsRefresh = false;
        } else {
            setText(text);
        }
    }

    public void setEllipsisText(final String ellipsisText) {
        this.ellipsisText = ellipsisText;
    }

    public boolean isEllipsized() {
        return ellipsized;
    }

    public void removeEllipsizeListener(final EllipsizeListener listener) {
        listeners.remove(listener);
    }

    public void setEllipsizeEnabled(boolean enabled) {
        ellipsizeEnabled = enabled;
        // Only redraws. The text is trimmed again at the next draw that finds needsRefresh set.
        invalidate();
    }

    @Override
    public int getMaxLines() {
        return maxLinesValue;
    }

    /**
     * Ignored, so only this class's own ellipsis shortens the text.
     */
    @Override
    public void setEllipsize(final TextUtils.TruncateAt where) {
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLinesValue = maxLines;
        // Marks a refresh so that the next draw trims to the new count.
        needsRefresh = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (needsRefresh) {
            // Calls the superclass directly because this class's setEllipsize ignores every call,
            // and the platform's own ellipsis has to be off before trimming. This pass draws
            // nothing; drawing happens on a later pass once needsRefresh is false.
            super.setEllipsize(null);
            applyEllipsis();
        } else {
            super.onDraw(canvas);
            drawn = true;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Only text that differs from the last seen one is taken as the new full text; the text
        // that applyEllipsis sets is only remembered as the last seen one.
        if (TextUtils.isEmpty(lastText) || !lastText.equals(text.toString())) {
            if (!settingText) {
                fullText = text.toString();
            }
            lastText = text.toString();
            needsRefresh = true;
        }
    }
}
