/*
 * Queries card information over a Bluetooth SE channel. queryCardInfo opens the channel through
 * BluetoothUtil, sends one fixed command APDU, checks the response status with SWUtil and maps
 * each outcome to a ResData code; on success, successResult builds the payload. readCard is
 * overridden to return null, so running this class as an AsyncTask yields null. Cancelling the
 * task closes the channel.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task.card;

import android.content.Context;
import android.util.Log;

import com.drarara.mobile.ncp.ble.watchdata.util.BluetoothUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.SWUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.StateUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

/**
 * 读取SE卡信息
 */

public class SeCardTask extends ReadCardTask {

    private Context context;
    protected BluetoothUtil bluetoothUtil;

    public SeCardTask(Context context, BluetoothUtil bluetoothUtil) {
        this.context = context;
        this.bluetoothUtil = bluetoothUtil;
    }

    @Override
    protected ResData readCard(Integer... integers) {
        return null;
    }

    /**
     * Returns -7 when openSEChannel gives a nonzero code, -1 when the response is neither a
     * warning nor a success, -2 when any step throws, and otherwise the result of successResult;
     * the -1 and -2 results carry getMessage(), so an unset message becomes the default prompt.
     */
    public ResData queryCardInfo() {
        ResData result = null;
        try {
            int code = bluetoothUtil.openSEChannel();

            if (code != 0) {
                // error
                result = new ResData(-7, "打开通道失败，请稍后重试！");

            } else {

                byte[] bs = bluetoothUtil.transceiveAPDU("00A404000E4E432E65436172642E4444463031");

                // A warning status is only logged and then falls through to the success path, just
                // as a plain success does.
                if (SWUtil.isWarning(bs)) {
                    Log.e("transceiveAPDU", "00A404000E4E432E65436172642E4444463031" + "-->" + StateUtil.toHexString(bs));
                } else if (!SWUtil.isSuccess(bs)) {
                    Log.e("transceiveAPDU", "00A404000E4E432E65436172642E4444463031" + "-->" + StateUtil.toHexString(bs));
                    return new ResData(-1, this.getMessage());
                }

                // 成功，返回结果
                result = successResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 错误
            result = new ResData(-2, this.getMessage());
        }
        return result;
    }

    /**
     * 成功
     *
     * @return ResData
     */
    protected ResData successResult() {
        // Builds code 100 with a fixed body string; if building the ResData or setting its body
        // throws, the result is -9 with getMessage().
        ResData result = null;
        try {
            result = new ResData(100, null);

            String body = "EC01";

            result.setBODY(body);

        } catch (Exception e) {
            e.printStackTrace();
            // 错误
            result = new ResData(-9, this.getMessage());
        }
        return result;
    }


    /**
     * AsyncTask calls this on the UI thread once a cancelled task's background work has finished,
     * and the SE channel is closed before the base handling runs.
     */
    @Override
    protected void onCancelled() {
        // 关闭通道，如果任务被取消
        bluetoothUtil.closeSEChannel();

        super.onCancelled();
    }
}
