package cn.drarara.nfc.ecard.fzinfolk.util.codec;

import java.util.Locale;

/**
 * 16进制文本与字节互转
 */
public class HexUtil {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
			out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
		}
		return new String(out);
	}

	public static byte[] hexToBytes(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}

	/** 卡号（标签UID的16进制文本，大写） **/
	public static String formatCardId(String uidHex) {
		return uidHex == null ? null : uidHex.toUpperCase(Locale.US);
	}

}
