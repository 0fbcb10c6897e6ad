package com.beldatix.remote.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldatix.mobile.core.ContextAware;

/**
 * 保存远程图片最后修改时间的存储组件。
 */
public class ImageModifiedPreference implements ContextAware {

	private static final String PREF_NAME = "com.beldatix.remote.image.modified";

	private SharedPreferences prefs;

	@Override
	public void setContext(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public long getModified(String url) {
		return prefs.getLong(url, 0L);
	}

	public void setModified(String url, long modified) {
		prefs.edit().putLong(url, modified).commit();
	}
}
