package cn.drarara.nfc.mifare;

import java.util.Locale;

/**
 * M1卡工具：解出服务端下发的扇区密钥，计算数据块校验字节
 */
public class MifareUtil {

    /**
     * 解出扇区密钥：msgHex 每扇区 16 个十六进制字符，逐字节与 mac 的 4 个字节(高位在前)循环异或，
     * 结果同样为每扇区 16 个十六进制字符(前 12 个为 A 密钥)。cardNo 只用于核对，不参与运算。
     */
    public String decodeKeys(String msgHex, String cardNo, long mac) {
        byte[] macBytes = new byte[] {(byte) (mac >> 24), (byte) (mac >> 16), (byte) (mac >> 8), (byte) mac};
        StringBuilder sb = new StringBuilder(msgHex.length());
        for (int i = 0; i + 2 <= msgHex.length(); i += 2) {
            int b = Integer.parseInt(msgHex.substring(i, i + 2), 16) ^ (macBytes[(i / 2) % 4] & 0xff);
            sb.append(String.format(Locale.US, "%02X", b));
        }
        return sb.toString();
    }

    /**
     * 数据块校验字节：前 15 个字节的异或，返回 2 个十六进制字符
     */
    public String calcCheckCode(String blockHex32) {
        int check = 0;
        for (int i = 0; i + 2 <= Math.min(30, blockHex32.length()); i += 2) {
            check ^= Integer.parseInt(blockHex32.substring(i, i + 2), 16);
        }
        return String.format(Locale.US, "%02X", check);
    }
}
