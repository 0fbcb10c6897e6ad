package cn.drarara.hce.util.se;

/**
 * 字节工具
 */
public class ByteUtil {

    public static boolean startsWith(byte[] data, byte[] prefix) {
        if (data == null || prefix == null || data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /** 卡号ASN按8字节大写十六进制输出，如 1 -> "0000000000000001" */
    public static String long2HexString(long value) {
        return String.format("%016X", value);
    }
}
