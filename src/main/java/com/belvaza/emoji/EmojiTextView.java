/*
 * Text view that converts bracketed shortcodes in any non-empty text into image spans before
 * storing it. Empty or null text passes through unchanged, and toString drops any spans the caller
 * passed.
 */
package com.belvaza.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!TextUtils.isEmpty(text)) {
			text = FaceManager.getInstance().replaceExpressions(getContext(),
					text.toString());
		}
		super.setText(text, type);
	}
}
