package cn.drarara.hce.util.se;

/**
 * APDU 响应状态字
 */
public class ApduStatus {

    /** 响应以状态字 9000 结尾 */
    public static boolean isSuccess(byte[] resp) {
        return resp != null && resp.length >= 2 && resp[resp.length - 2] == (byte) 0x90 && resp[resp.length - 1] == 0x00;
    }
}
