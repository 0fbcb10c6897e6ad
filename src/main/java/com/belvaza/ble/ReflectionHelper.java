package com.belvaza.ble;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 通过反射调用BluetoothDevice的配对方法
 */
class ReflectionHelper {

	/**
	 * 解除配对
	 */
	static boolean removeBond(Class<?> btClass, BluetoothDevice device) throws Exception {
		Method method = btClass.getMethod("removeBond");
		return (Boolean) method.invoke(device);
	}

	/**
	 * 输入配对PIN码
	 */
	static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
		Method method = btClass.getMethod("setPin", byte[].class);
		return (Boolean) method.invoke(device, new Object[] { pin.getBytes() });
	}

	/**
	 * 输入配对密钥
	 */
	static boolean setPasskey(Class<?> btClass, BluetoothDevice device, int passkey) throws Exception {
		Method method = btClass.getMethod("setPasskey", int.class);
		return (Boolean) method.invoke(device, passkey);
	}
}
