package com.beldatix.mobile.core.util;

import java.util.Collection;

/**
 * 字符串工具。
 */
public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmptyList(Collection<?> list) {
		return isEmpty(list);
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** 为null、空串或只含空白字符 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/** 以逗号分隔 */
	public static String[] split(String str) {
		return isEmpty(str) ? new String[0] : str.split(",");
	}

	/** 是否全部为数字 */
	public static boolean isNumeric(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** 字节长度：中文等非ASCII字符计2个字节 */
	public static int getByteLength(String str) {
		if (str == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			length += str.charAt(i) > 0x7f ? 2 : 1;
		}
		return length;
	}
}
