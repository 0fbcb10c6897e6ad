package net.drarara.pay.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付云签名：参数按键名排序拼成 k1=v1&k2=v2&key=密钥 后取MD5(大写)；返回结果按 结果串&key=密钥 签名
 */
public class SignUtil {

	/** 请求参数签名，空值不参与 */
	public static String signParams(Map params, String key) {
		StringBuilder sb = new StringBuilder();
		for (Object entry : new TreeMap(params).entrySet()) {
			Map.Entry e = (Map.Entry) entry;
			if (e.getValue() == null || "".equals(String.valueOf(e.getValue()))) {
				continue;
			}
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(key);
		return md5(sb.toString());
	}

	/** 返回结果签名 */
	public static String signResult(String result, String key) {
		return md5(result + "&key=" + key);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
