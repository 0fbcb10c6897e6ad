/*
 * Keeps parsed shortcode text per key in a HashMap, so each key's text is parsed only once.
 */
package com.belvaza.emoji;

import android.content.Context;
import android.text.SpannableString;

import java.util.HashMap;
import java.util.Map;

/**
 * 按键缓存表情解析结果的实现
 * 
 * @param <K> 缓存键的类型
 */
public class KeyedSpannableCache<K> {

	private Context context;

	private Map<K, SpannableString> cache;

	public KeyedSpannableCache(Context context) {
		this.context = context;
		cache = new HashMap<K, SpannableString>();
	}

	public SpannableString getOrCreate(K position, String messageText) {
		SpannableString ss = null;
		// Once a key is stored, later calls return the stored result and ignore messageText.
		// Callers must therefore remove or clear a key whose text changes. HashMap accepts a null
		// key.
		if (!cache.containsKey(position)) {
			ss = FaceManager.getInstance().replaceExpressions(context, messageText);
			cache.put(position, ss);
		} else {
			ss = cache.get(position);
		}
		return ss;
	}

	public void clear() {
		cache.clear();
	}
	
	public void remove(K position) {
		cache.remove(position);
	}
}
