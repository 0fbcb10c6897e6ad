package com.belvaza.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.belvaza.broadcast.BroadcastListener;

/**
 * 蓝牙开关状态变化：打开、关闭时通知扫描状态监听
 */
class BluetoothStateListener implements BroadcastListener {

	final BleHelper bleHelper;

	BluetoothStateListener(BleHelper bleHelper) {
		this.bleHelper = bleHelper;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (bleHelper.scanStateListener == null) {
			return;
		}
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		if (state == BluetoothAdapter.STATE_ON) {
			bleHelper.scanStateListener.onOpen();
		} else if (state == BluetoothAdapter.STATE_OFF) {
			bleHelper.scanStateListener.onClose();
		}
	}
}
