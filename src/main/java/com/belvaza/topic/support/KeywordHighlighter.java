package com.belvaza.topic.support;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 把文字中出现的搜索关键字（不分大小写）标成高亮色
 */
public class KeywordHighlighter {
	private static final int HIGHLIGHT_COLOR = 0xFFF39C2E;
	private String keyword;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public CharSequence highlight(CharSequence text) {
		if (text == null || TextUtils.isEmpty(keyword)) {
			return text;
		}
		SpannableString result = new SpannableString(text);
		String lowerText = text.toString().toLowerCase();
		String lowerKey = keyword.toLowerCase();
		int index = lowerText.indexOf(lowerKey);
		while (index >= 0) {
			result.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + lowerKey.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			index = lowerText.indexOf(lowerKey, index + lowerKey.length());
		}
		return result;
	}
}
