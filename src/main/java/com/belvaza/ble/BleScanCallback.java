/*
 * Forwards each LE scan result to the helper's scanListener after logging the device name and
 * address. The listener is read once per result, so setScanListener takes effect during a running
 * scan, and results are dropped while it is null.
 */
package com.belvaza.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.belvaza.utils.LogUtils2;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
	final BleHelper bleHelper;

	BleScanCallback(BleHelper bleHelper) {
		this.bleHelper = bleHelper;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
	{
		LogUtils2.log("ble_扫描到设备：" + device.getName() + "_" + device.getAddress(), new Object[0]);

		if (bleHelper.scanListener != null)
			bleHelper.scanListener.onFindDevice(device, rssi, scanRecord);
	}
}
