/*
 * Cuts a string to its first two or four characters. Null or empty input becomes "", and shorter
 * strings come back unchanged, e.g. "abc" gives "ab".
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

public class StringTruncator {

	/** 截取前2个字符 **/
	public static String truncateToTwo(String str) {
		if (StringUtil.isEmpty(str)) {
			return "";
		}
		if (str.length() > 2) {
			return str.substring(0, 2);
		}
		return str;
	}

	/** 截取前4个字符 **/
	public static String truncateToFour(String str) {
		if (StringUtil.isEmpty(str)) {
			return "";
		}
		if (str.length() > 4) {
			return str.substring(0, 4);
		}
		return str;
	}

}
