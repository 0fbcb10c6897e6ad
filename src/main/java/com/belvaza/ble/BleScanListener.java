package com.belvaza.ble;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到设备的回调
 */
public interface BleScanListener {

	void onFindDevice(BluetoothDevice device, int rssi, byte[] scanRecord);
}
