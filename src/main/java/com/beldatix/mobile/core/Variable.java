package com.beldatix.mobile.core;

/**
 * 键值形式保存的应用变量。
 */
public interface Variable {

	float getFloat(String key, float defValue);

	int getInt(String key, int defValue);

	long getLong(String key, long defValue);

	String getString(String key, String defValue);

	boolean getBoolean(String key, boolean defValue);

	void putFloat(String key, float value);

	void putInt(String key, int value);

	void putLong(String key, long value);

	void putString(String key, String value);

	void putBoolean(String key, boolean value);

	default String get(String key, String defValue) {
		return getString(key, defValue);
	}

	default int get(String key, int defValue) {
		return getInt(key, defValue);
	}

	default long get(String key, long defValue) {
		return getLong(key, defValue);
	}

	default boolean get(String key, boolean defValue) {
		return getBoolean(key, defValue);
	}

	default void put(String key, String value) {
		putString(key, value);
	}

	default void put(String key, int value) {
		putInt(key, value);
	}

	default void put(String key, long value) {
		putLong(key, value);
	}

	default void put(String key, boolean value) {
		putBoolean(key, value);
	}
}
