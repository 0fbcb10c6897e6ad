package cn.drarara.nfc.ecard.fzinfolk.util.codec;

/**
 * 卡片应答（APDU响应）解析工具
 * 应答 = 数据 + 2字节状态字（SW1 SW2），9000 表示成功
 */
public class CardDataUtil {

	/** 状态字为9000 **/
	public static boolean isSuccess(byte[] response) {
		return response != null && response.length >= 2
				&& response[response.length - 2] == (byte) 0x90 && response[response.length - 1] == 0x00;
	}

	/** 选择/读取命令得到卡片的9000应答（readEcInfo、BaseParser 以此判断已找到的目录） **/
	public static boolean isFailure(byte[] response) {
		return isSuccess(response);
	}

	/** 去掉状态字后的数据 **/
	public static byte[] getData(byte[] response) {
		if (response == null || response.length < 2) {
			return new byte[0];
		}
		byte[] data = new byte[response.length - 2];
		System.arraycopy(response, 0, data, 0, data.length);
		return data;
	}

	public static byte[] getBody(byte[] response) {
		return getData(response);
	}

	public static byte[] stripStatusWord(byte[] response) {
		return getData(response);
	}

	/** 数据部分的16进制文本 **/
	public static String dataToHex(byte[] response) {
		return HexUtil.bytesToHex(getData(response));
	}

	public static String getBodyHex(byte[] response) {
		return dataToHex(response);
	}

	/** 应答的状态字文本，如 6A82 **/
	public static String extractBody(byte[] response) {
		if (response == null || response.length < 2) {
			return "";
		}
		return HexUtil.bytesToHex(new byte[] { response[response.length - 2], response[response.length - 1] });
	}

	/** 状态字对应的错误说明，未知时为空 **/
	public static String getErrorMessage(String sw) {
		if ("6A82".equals(sw)) {
			return "卡片不支持，文件未找到（6A82）";
		} else if ("6A81".equals(sw)) {
			return "卡片功能不支持（6A81）";
		} else if ("6982".equals(sw)) {
			return "卡片安全状态不满足（6982）";
		} else if ("9302".equals(sw) || "6988".equals(sw)) {
			return "MAC校验失败（" + sw + "）";
		} else if ("9401".equals(sw)) {
			return "卡内金额不足（9401）";
		}
		return null;
	}

	/** 状态字的整数值 **/
	public static int getStatusCode(byte[] response) {
		if (response == null || response.length < 2) {
			return -1;
		}
		return ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
	}

	/** 应用序列号（00B0950A0A 的应答） **/
	public static String toAsn(byte[] response) {
		return dataToHex(response);
	}

	public static String parseAsn(byte[] response) {
		return toAsn(response);
	}

	public static String toBelvaZaAsn(byte[] response) {
		return toAsn(response);
	}

	public static String toHexString(byte[] response) {
		return toAsn(response);
	}

}
