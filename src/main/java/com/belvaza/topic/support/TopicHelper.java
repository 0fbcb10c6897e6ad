package com.belvaza.topic.support;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发帖正文中的"#话题#"：整理正文、取出话题、输入时标出话题颜色
 */
public class TopicHelper {
	/** 两个#之间不含#和空白的文字是一个话题 */
	private static final Pattern TOPIC_PATTERN = Pattern.compile("#[^#\\s]+#");
	private static final int TOPIC_COLOR = 0xFFF39C2E;

	/**
	 * 发布前整理正文：去掉首尾空白
	 */
	public String formatContent(String content) {
		return content == null ? "" : content.trim();
	}

	/**
	 * 正文中的话题（带#），按出现顺序，重复的只取一次
	 */
	public List<String> extractTopics(String content) {
		List<String> topics = new ArrayList<String>();
		if (content == null) {
			return topics;
		}
		Matcher matcher = TOPIC_PATTERN.matcher(content);
		while (matcher.find()) {
			if (!topics.contains(matcher.group())) {
				topics.add(matcher.group());
			}
		}
		return topics;
	}

	/**
	 * 去掉上次标出的颜色，重新标出正文中的话题
	 *
	 * @param lastSpans 上次返回的标记，可以为null
	 * @return 这次加上的标记
	 */
	public List<Object> matchTopics(Editable text, List<Object> lastSpans) {
		if (lastSpans != null) {
			for (Object span : lastSpans) {
				text.removeSpan(span);
			}
		}
		List<Object> spans = new ArrayList<Object>();
		Matcher matcher = TOPIC_PATTERN.matcher(text);
		while (matcher.find()) {
			ForegroundColorSpan span = new ForegroundColorSpan(TOPIC_COLOR);
			text.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spans.add(span);
		}
		return spans;
	}
}
