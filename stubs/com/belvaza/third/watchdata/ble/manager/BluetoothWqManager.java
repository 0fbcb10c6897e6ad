// Stand-in for the BLE wearable card-reader device module (no such device under Robolectric).
package com.belvaza.third.watchdata.ble.manager;

import android.content.Context;

/**
 * Manages the Bluetooth card-reader device; with no device there is nothing to set up.
 */
public class BluetoothWqManager {

    public static void init(Context context) {
    }
}
