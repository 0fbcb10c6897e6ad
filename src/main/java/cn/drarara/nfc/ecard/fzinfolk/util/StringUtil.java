package cn.drarara.nfc.ecard.fzinfolk.util;

/**
 * 字符串判断
 */
public class StringUtil {

	/**
	 * null或长度为0
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
