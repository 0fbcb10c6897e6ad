/*
 * Bridges Java callers to a native library that is loaded once, when the class initializes. That
 * library does two things: it generates one-time passwords from a seed and a card serial, and it
 * processes command APDUs. The public wrappers supply the current time and six digits, and the
 * APDU wrapper turns its string inputs into the byte arrays the native call takes.
 */
package cn.drarara.hce.util;

import cn.drarara.hce.util.se.Hex;

import com.beldatix.mobile.core.util.StringUtils;

import java.io.Serializable;
import java.nio.charset.Charset;

public class CapecHceCoreUtil implements Serializable {

	private static final long serialVersionUID = -4045198716511832731L;

	static {
		System.loadLibrary("CapecHceCore");// 不要加lib前缀名和.so后缀名
	}

	/**
	 * 静态调用 JNI 函数
	 */
	private static native String generateTOTP(byte[] seed, long timestampMs,
			byte[] cardSnr, int digits);

	public static String doGenerateTOTP(byte[] seed, long timestampMs,
			byte[] cardSnr, int digits) {
		return generateTOTP(seed, timestampMs, cardSnr, digits);
	}

	public static String doGenerateTOTP(byte[] seed, byte[] cardSnr) {
		// Uses the current device clock and a fixed length of 6 digits.
		return doGenerateTOTP(seed, System.currentTimeMillis(), cardSnr, 6);
	}

	private static native byte[] processCmdApdu(byte[] seed, byte[] cmdApdu,
			byte[] mif_1_data, byte[] ec_1_data, byte ec_1_data_max_len,
			int ec_1_file_len, byte[] GBKStringArr30B, byte[] UTF8StringArr30B,
			byte[] finger_info3, long timestampMs, int digits);

	public static byte[] doProcessCmdApdu(byte[] seed, String cmdApduHexStr,
			String MIF_1_hex, String EC_F01_hex, byte EC_F01_hex_max_len,
			int EC_F01_hex_len, String GBKStringArr30B_hex,
			String UTF8StringArr30B_hex, String finger_info3_hex) {
		byte[] res;
		try {
			// Blank optional strings become null. MIF_1_hex is passed as its GBK bytes and
			// EC_F01_hex as its default-charset bytes, while the other strings are hex-decoded;
			// cmdApduHexStr gets no blank check.
			res = processCmdApdu(
					seed,
					Hex.decodeHexString(cmdApduHexStr),
					StringUtils.isBlank(MIF_1_hex) ? null : MIF_1_hex
							.getBytes(Charset.forName("gbk")),
					StringUtils.isBlank(EC_F01_hex) ? null : EC_F01_hex
							.getBytes(),
					EC_F01_hex_max_len,
					EC_F01_hex_len,
					StringUtils.isBlank(GBKStringArr30B_hex) ? null : Hex
							.decodeHexString(GBKStringArr30B_hex),
					StringUtils.isBlank(UTF8StringArr30B_hex) ? null : Hex
							.decodeHexString(UTF8StringArr30B_hex),
					StringUtils.isBlank(finger_info3_hex) ? null : Hex
							.decodeHexString(finger_info3_hex),
					System.currentTimeMillis(), 6);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a hex-decode failure, yields a two-byte array of zeros
			// instead of a thrown error.
			res = new byte[2];
		}
		return res;
	}
}
