package com.belvaza.utils;

import android.content.SharedPreferences;

/**
 * SharedPreferences 辅助
 */
public class AppPreferences {

	/**
	 * 异步提交修改
	 */
	public static void commitEditor(SharedPreferences.Editor editor) {
		editor.apply();
	}
}
