/*
 * Talks to a card over an IsoDep link given through setIsoDep. transceive sends raw bytes and
 * follows up a bare two-byte reply starting 61 or 6C. readCard connects and then sends a chain of
 * fixed commands. A reply that is neither success nor failure ends the chain with code 2109, and a
 * failed reply hands over to readEcInfo. close releases the link and also runs on cancellation.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.card;

import android.nfc.tech.IsoDep;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.util.codec.CardDataUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import java.io.IOException;

public class SeCardTask extends BaseNFCAsyncTask {




    /**
     * Null until setIsoDep is called; while null, transceive returns null and connect and close do
     * nothing.
     */
    private IsoDep isoDep;

    public void setIsoDep(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    public byte[] transceive(byte[] command) throws IOException {
        byte[] response = null;
        // A null command or an unconnected link is only logged, and null is returned instead of an
        // exception being thrown.
        if (command == null) {
            Log.e("transceiveAPDU", "byte command is null");
        } else if (isoDep == null || !isoDep.isConnected()) {
            Log.e("transceiveAPDU", "IsoDep is null or isNot Connected");
        } else {
            // The timeout is in milliseconds, so this is 10 seconds, set again before every
            // exchange.
            isoDep.setTimeout(1000 * 10);
            response = isoDep.transceive(command);
            // Only a reply of exactly two bytes is followed up; for example, 61 1A leads to a
            // get-response for 0x1A bytes, and any longer reply is returned as is.
            if (response.length == 2 && (response[0] == (byte) 0x61 || response[0] == (byte) 0x6C)) {
                response = handleStatusWord(command, response);
            }
        }
        return response;
    }

 /**
  * The first reply is discarded. For each later reply, a failure gives code 100 with a body equal
  * to the last four hex digits of that command (EC01 or 7F01), and any other non-success reply
  * gives 2109.
  */
 protected ResData readEcInfo(){
     ResData resData=null;
        try {
            transceive(HexUtil.hexToBytes("00A40000023F00"));
            byte[] send2 = HexUtil.hexToBytes("00A4000002EC01");

            byte[] response2 = transceive(send2);
            if (CardDataUtil.isSuccess(response2)) {
                Log.d("transceiveAPDU", "00A4000002EC01-->" + HexUtil.bytesToHex(response2));
                byte[] send3 = HexUtil.hexToBytes("00A40000027F01");
                byte[] response3 = transceive(send3);
                if (!CardDataUtil.isFailure(response3)) {
                    Log.d("transceiveAPDU", "00A40000027F01-->" + HexUtil.bytesToHex(response3));
                    resData = new ResData(2109, "读卡失败，请重新放卡（2109）");
                } else {
                    resData = new ResData(100, null);
                    resData.setBODY("7F01");

                }
            } else if (!CardDataUtil.isFailure(response2)) {
                Log.d("transceiveAPDU", "00A4000002EC01-->" + HexUtil.bytesToHex(response2));

                resData = new ResData(2109, "读卡失败，请重新放卡（2109）");

            } else {
                resData = new ResData(100, null);
                resData.setBODY("EC01");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError("openSEConnection", TsmServiceClient.stackTraceToString(e));
            resData = new ResData(2107, "读卡失败，请重新放卡（2109）");
        }
    return resData;
 }
    /**
     * Empty here; subclasses can override it to receive the errors that readCard and readEcInfo
     * report.
     */
    protected void logError(String tag, String msg) {

    }

    /**
     * The follow-up goes back through transceive, so a new bare 61xx or 6Cxx reply is handled
     * again recursively. In the 6C case the caller's command array is changed in place.
     */
    private byte[] handleStatusWord(byte[] cmd, byte[] response) throws IOException {
        if (response[0] == (byte) 0x61) {// 如果返回 61xx 表明 xx 个字节的响应数据。
            // Example: the reply 61 10 gives 00 C0 00 00 10, which asks for the 16 waiting bytes.
            byte[] CMD_GET_RESPONSE = {0x00, (byte) 0xC0, 0x00, 0x00, response[1]};
            response = transceive(CMD_GET_RESPONSE); // 发送获得响应命令
            Log.d("BaseNFCAsyncTask", "transceiveAPDU getResponse :: "
                    + "Send to SE :" + HexUtil.bytesToHex(CMD_GET_RESPONSE) + "\n" + "Response from SE: "
                    + HexUtil.bytesToHex(response) + "\n");
        } else if (response[0] == (byte) 0x6C) { // 如果返回 6cxx 表明用此 xx 长度字节数重发此命令。
            // Example: the reply 6C 08 sets the last command byte to 08 before resending.
            cmd[cmd.length - 1] = response[1];
            response = transceive(cmd); // 重新发送命令。
            Log.d("BaseNFCAsyncTask", "transceiveAPDU getResponse :: "
                    + "Send to SE :" + HexUtil.bytesToHex(cmd) + "\n" + "Response from SE: "
                    + HexUtil.bytesToHex(response) + "\n");
        }
        return response;
    }


    /**
     * The hex is converted with HexUtil and then goes through transceive, so the same null and
     * status-word handling applies.
     */
    public byte[] transceiveHex(String cmdHexString) throws IOException {
        return transceive(HexUtil.hexToBytes(cmdHexString));
    }

    /**
     * If connect throws, 2110 is returned at once. Otherwise each step branches three ways:
     * success moves on, a failure goes to readEcInfo, and any other reply ends with 2109.
     */
    public ResData readCard() {
        ResData resData=null;
        try {
            try {
                connect();
            } catch (IOException e) {
                e.printStackTrace();
                logError("openSEConnection", TsmServiceClient.stackTraceToString(e));
                resData=new ResData(2110, "读卡失败，请重新放卡（2110）");
                return resData;
            }
            // 打开SE连接
            String TBCOSAID = "4E432E65436172642E4444463031";
            byte[] send1 = HexUtil.hexToBytes("00A404000E" + TBCOSAID);
            byte[] response = transceive(send1);
            if (CardDataUtil.isSuccess(response)) {
                Log.d("transceiveAPDU", "00A404000E" + TBCOSAID + "-->" + HexUtil.bytesToHex(response));

                String CPAID = "4E432E436F6D70616E792E4E46433031";
                byte[] send2 = HexUtil.hexToBytes("00A4040010" + CPAID);
                byte[] response2 = transceive(send2);
                if (CardDataUtil.isSuccess(response2)) {
                    Log.d("transceiveAPDU", "00A4040010" + CPAID + "-->" + HexUtil.bytesToHex(response2));
                    byte[] send3 = HexUtil.hexToBytes("00A40000023F00");
                    byte[] response3 = transceive(send3);
                    if (!CardDataUtil.isFailure(response3)) {
                        Log.d("transceiveAPDU", "00A40000023F00-->" + HexUtil.bytesToHex(response3));
                        resData = new ResData(2109, "读卡失败，请重新放卡（2109）");
                    } else {
                        resData = readEcInfo();

                    }
                } else if (!CardDataUtil.isFailure(response2)) {
                    Log.d("transceiveAPDU", "00A4040010" + CPAID + "-->" + HexUtil.bytesToHex(response2));

                    resData = new ResData(2109, "读卡失败，请重新放卡（2109）");

                } else {
                    resData = readEcInfo();
                }
            } else if (!CardDataUtil.isFailure(response)) {
                Log.d("transceiveAPDU", "00A404000E" + TBCOSAID + "-->" + HexUtil.bytesToHex(response));

                resData = new ResData(2109, "读卡失败，请重新放卡（2109）");
            } else {
                resData = readEcInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError("openSEConnection", TsmServiceClient.stackTraceToString(e));
            resData=new ResData(2107, getMessage());
        }
        return resData;
    }

    public void close() {
        if (isoDep != null) {
            try {
                isoDep.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCancelled() {
        // The link is closed first, so cancelling the task also ends the IsoDep session.
        close();
        super.onCancelled();
    }

    /**
     * Connects only when not already connected, so calling it after an explicit connect does not
     * reconnect.
     */
    public void connect() throws IOException {
        // 如果没有建立连接则进行连接
        if (isoDep != null && !isoDep.isConnected()) {
            isoDep.connect();
        }

    }

    @Override
    protected ResData loadResult(Integer... params) {
        return null;
    }
}
