package com.drarara.mobile.virtualcard.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 虚拟校园卡本地缓存
 */
public class PreferUtil {

    private SharedPreferences preferences;

    public PreferUtil(Context context) {
        preferences = context.getSharedPreferences("sdk_virtal_card", Context.MODE_PRIVATE);
    }

    /** 未保存时为空串 */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
