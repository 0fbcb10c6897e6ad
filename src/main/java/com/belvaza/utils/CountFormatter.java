package com.belvaza.utils;

import java.util.Locale;

/**
 * 计数显示：不足一万原样显示，一万及以上以"万"为单位保留一位小数，如12345显示为"1.2万"
 */
public class CountFormatter {

	public static String format(long count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		return String.format(Locale.CHINA, "%.1f万", count / 10000.0);
	}
}
