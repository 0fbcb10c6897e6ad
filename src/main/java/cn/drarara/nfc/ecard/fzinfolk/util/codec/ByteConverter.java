package cn.drarara.nfc.ecard.fzinfolk.util.codec;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 卡片数据的字节转换（高位在前）
 */
public class ByteConverter {

	public static String bytesToHex(byte[] bytes) {
		return HexUtil.bytesToHex(bytes);
	}

	public static byte[] hexToBytes(String hex) {
		return HexUtil.hexToBytes(hex);
	}

	public static void copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
		System.arraycopy(src, srcPos, dest, destPos, length);
	}

	public static void arrayCopy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
		copyBytes(src, srcPos, dest, destPos, length);
	}

	/** 按字符集解码，去掉末尾的补位0 **/
	public static String decodeString(byte[] bytes, int offset, int length, String charset) {
		int end = offset + length;
		while (end > offset && bytes[end - 1] == 0) {
			end--;
		}
		try {
			return new String(bytes, offset, end - offset, charset).trim();
		} catch (UnsupportedEncodingException e) {
			return new String(bytes, offset, end - offset).trim();
		}
	}

	public static String bytesToString(byte[] bytes, int offset, int length, String charset) {
		return decodeString(bytes, offset, length, charset);
	}

	/** 从 offset 起到末尾的字节转整数 **/
	public static int bytesToInt(byte[] bytes, int offset) {
		int value = 0;
		for (int i = offset; i < bytes.length; i++) {
			value = (value << 8) | (bytes[i] & 0xFF);
		}
		return value;
	}

	public static long bytesToLong(byte[] bytes) {
		long value = 0;
		for (byte b : bytes) {
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	/** 金额（分），4字节 **/
	public static byte[] toAmountBytes(int amount) {
		return intToBytes(amount);
	}

	/** 数字文本（BCD，如交易时间 yyyyMMddHHmmss）转字节 **/
	public static byte[] stringToBytes(String digits) {
		return HexUtil.hexToBytes(digits);
	}

	/** BCD日期（4字节）转 yyyyMMdd **/
	public static String toDateString(byte[] bcd) {
		return HexUtil.bytesToHex(bcd);
	}

	public static String toHexString(String hex) {
		return hex == null ? null : hex.toUpperCase(Locale.US);
	}

	/** 卡号转为服务端使用的形式 **/
	public static String convert(String uid) {
		return toHexString(uid);
	}

}
