// Stand-in for the fzinfolk Bluetooth 4.0 (BLE) card-reader module (no such device under Robolectric).
package com.belvaza.third.fzinfolkble;

import android.app.Activity;

import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

/**
 * Watches the BLE card reader for claim-money results; with no device a registered callback never
 * hears of a connection.
 */
public class BluetoothBleManager {

    private BleCallback callback;

    public BluetoothBleManager(Activity activity) {
    }

    public void register(BleCallback callback) {
        this.callback = callback;
    }

    public void unregister() {
        callback = null;
    }

    public interface BleCallback {
        void onConnected(String deviceName, BelvaZaLKInfoBean bean);

        void onDisconnected(String deviceName, BelvaZaLKInfoBean bean);
    }
}
