package com.beldatix.common.utils;

/**
 * 对象比较工具
 */
public class ObjectUtils {

	/**
	 * 两者都为null或equals时返回true
	 */
	public static boolean isEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
