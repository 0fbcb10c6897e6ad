package com.kepler.jd.util;

/**
 * 参数检查与数字转换
 */
public class CheckUtils {

	/**
	 * 非null时原样返回，null时抛出NullPointerException
	 */
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}

	/**
	 * 去掉首尾空白后转为int，不是数字时为0
	 */
	public static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * 去掉首尾空白后转为long，不是数字时为0
	 */
	public static long toLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (RuntimeException e) {
			return 0L;
		}
	}
}
