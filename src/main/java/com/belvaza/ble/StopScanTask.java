package com.belvaza.ble;

/**
 * 扫描时间到后停止扫描
 */
class StopScanTask implements Runnable {

	final BleHelper bleHelper;

	StopScanTask(BleHelper bleHelper) {
		this.bleHelper = bleHelper;
	}

	@Override
	public void run() {
		bleHelper.stopScan();
	}
}
