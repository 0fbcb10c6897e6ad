/*
 * Stores strings in one private preferences file. getString uses the first optional default or "",
 * and putString writes the value synchronously.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference 帮助类
 *
 */
public class PrefsHelper {

	private SharedPreferences prefs;

	/** 初始化SharedPreference **/
	public PrefsHelper(Context context) {
		prefs = context.getSharedPreferences("BELVAZA_FZINFO_PREFER",
				Context.MODE_PRIVATE);
	}
	/** 获取存储的字符串，默认值为 "" **/
	public String getString(String key, String... defVal) {
		// Only the first extra argument is used as the default.
		return defVal.length > 0 ? prefs.getString(key, defVal[0]) : prefs
				.getString(key, "");
	}

	/** 存储字符串 **/
	public void putString(String key, String value) {
		// commit writes to disk before returning, so it blocks the calling thread.
		prefs.edit().putString(key, value).commit();
	}


}
