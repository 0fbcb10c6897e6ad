package com.beldatix.common.utils;

import android.os.Build;

/**
 * 系统版本兼容判断
 */
public class Compatibility {

	/**
	 * 当前系统API级别不低于apiLevel时返回true
	 */
	public static boolean isSdkAtLeast(int apiLevel) {
		return Build.VERSION.SDK_INT >= apiLevel;
	}
}
