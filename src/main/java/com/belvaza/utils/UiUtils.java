package com.belvaza.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 界面常用判断与屏幕尺寸
 */
public class UiUtils {

	public static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}

	/**
	 * "true"（不区分大小写）或"1"为真
	 */
	public static boolean isTrue(String text) {
		return "true".equalsIgnoreCase(text) || "1".equals(text);
	}

	/**
	 * 以http://或https://开头的地址
	 */
	public static boolean isHttpUrl(String url) {
		if (url == null) {
			return false;
		}
		String lower = url.trim().toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 状态栏高度（像素），取不到时为0
	 */
	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}
}
