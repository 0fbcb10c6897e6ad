// Stand-in for the BLE wearable card-reader device module (no such device under Robolectric).
package com.belvaza.third.watchdata.ble.manager;

import android.app.Activity;
import android.content.Context;

import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

/**
 * Manages the Bluetooth card-reader device; with no device there is nothing to set up, and a
 * registered callback never hears of a connection.
 */
public class BluetoothWqManager {

    private WqCallback callback;

    public BluetoothWqManager(Activity activity) {
    }

    public static void init(Context context) {
    }

    public void register(WqCallback callback) {
        this.callback = callback;
    }

    public void unregister() {
        callback = null;
    }

    public interface WqCallback {
        void onConnected(String deviceName, BelvaZaLKInfoBean bean);

        void onDisconnected(String deviceName, BelvaZaLKInfoBean bean);
    }
}
