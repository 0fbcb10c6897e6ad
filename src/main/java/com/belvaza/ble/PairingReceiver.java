/*
 * Handles pairing-request broadcasts for the device the helper connected to. Requests from other
 * devices, or any request when no device is set, are left for other receivers. For a matching
 * device it answers the request itself according to the pairing variant, then aborts the ordered
 * broadcast so lower-priority receivers never see it.
 */
package com.belvaza.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvaza.utils.LogUtils2;

class PairingReceiver extends BroadcastReceiver {
	final BleHelper bleHelper;

	PairingReceiver(BleHelper bleHelper) {
		this.bleHelper = bleHelper;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
		if ((bleHelper.device == null) || (!bleHelper.device.getAddress().equalsIgnoreCase(device.getAddress()))) {
			return;
		}
		LogUtils2.log("BLEHelper", "ble_拦截配对：" + device.getName());
		try {
			// Integer.MIN_VALUE is the default when the extra is absent; it matches no case, so
			// the broadcast is aborted without an answer.
			switch (intent.getIntExtra("android.bluetooth.device.extra.PAIRING_VARIANT", -2147483648)) {
			case 0:
				ReflectionHelper.setPin(device.getClass(), device, "123456");
				break;
			case 1:
				ReflectionHelper.setPasskey(device.getClass(), device, 123456);
				break;
			case 2:
			case 3:
				if (Build.VERSION.SDK_INT >= 19) {
					device.setPairingConfirmation(true);
				}
				break;
			}
			// An exception from the reflective calls skips this line, so the request still reaches
			// other receivers.
			abortBroadcast();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
