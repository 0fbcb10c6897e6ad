package com.belvaza.ble;

/**
 * 扫描及蓝牙开关状态的回调
 */
public interface BleScanStateListener {

	void onScanStart();

	void onScanStop();

	void onOpen();

	void onClose();
}
