package net.drarara.pay.util;

import android.content.Context;

/**
 * 支付模块的本地存储(如业务单号 xq_drarara_pay_businessno)
 */
public class PreferenceHelper {

	private static final String NAME = "xq_drarara_pay";

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
