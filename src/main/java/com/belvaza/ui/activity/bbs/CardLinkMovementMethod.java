/*
 * Tracks which DebouncedClickListener span a finger is on inside a TextView. On down it highlights
 * and selects that span; on a move off it, it clears both; on any other action (up, cancel) it
 * clears them and hands the event to LinkMovementMethod only if a span is still active, so the
 * click fires there. activeSpan carries the pressed span from one event to the next.
 */
package com.belvaza.ui.activity.bbs;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belvaza.ui.widget.DebouncedClickListener;

public class CardLinkMovementMethod extends LinkMovementMethod {
	private DebouncedClickListener activeSpan;

	/**
	 * Turns view coordinates into text coordinates by taking off padding and adding scroll, then
	 * finds the character offset; an offset at or past the end of the text yields null.
	 */
	private DebouncedClickListener findTouchedSpan(TextView textView, Spannable text,
			MotionEvent event) {
		DebouncedClickListener span = null;
		int textX = (int) event.getX();
		int textY = (int) event.getY();
		textX -= textView.getTotalPaddingLeft();
		textY -= textView.getTotalPaddingTop();
		textX += textView.getScrollX();
		textY += textView.getScrollY();
		Layout layout = textView.getLayout();
		int line = layout.getLineForVertical(textY);
		int off = layout.getOffsetForHorizontal(line, textX);
		if (off < text.length()) {
			DebouncedClickListener[] spans = text.getSpans(off, off, DebouncedClickListener.class);
			span = spans.length > 0 ? spans[0] : null;
		}
		return span;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activeSpan = findTouchedSpan(widget, buffer, event);
			if (activeSpan != null) {
				activeSpan.setHighlighted(true);
				Selection.setSelection(buffer, buffer.getSpanStart(activeSpan),
						buffer.getSpanEnd(activeSpan));
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			DebouncedClickListener span = findTouchedSpan(widget, buffer, event);
			// Leaving the pressed span cancels it; moving back onto it does not arm it again.
			if (activeSpan != null && span != activeSpan) {
				activeSpan.setHighlighted(false);
				activeSpan = null;
				Selection.removeSelection(buffer);
			}
		} else {
			if (activeSpan != null) {
				activeSpan.setHighlighted(false);
				super.onTouchEvent(widget, buffer, event);
			}
			activeSpan = null;
			Selection.removeSelection(buffer);
		}
		// Returns true for every event, so the TextView treats all touches as handled.
		return true;
	}
}
