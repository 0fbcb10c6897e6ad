package com.beldatix.mobile.core.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldatix.mobile.core.Variable;

/**
 * 以 SharedPreferences 文件保存的应用变量。
 */
public class DefaultVariable implements Variable {

	private final SharedPreferences preferences;

	public DefaultVariable(Context context, String prefFile) {
		this.preferences = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
	}

	@Override
	public float getFloat(String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}

	@Override
	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	@Override
	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	@Override
	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	@Override
	public void putFloat(String key, float value) {
		preferences.edit().putFloat(key, value).commit();
	}

	@Override
	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	@Override
	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	@Override
	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	@Override
	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
