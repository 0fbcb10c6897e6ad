/*
 * Returns the hex MD5 of key's default-charset bytes; any exception, including one from a null
 * key, is printed and yields null.
 */
package com.beldatix.common.utils;

public class MD5Util {
	public static String toMd5(String key){
		String result = null;
		try {
			MD5 md5 = new MD5();
			result = md5.toHexDigest(key.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
