/*
 * Runnable that showToast posts; it shows the message with the helper's context on the handler's
 * thread.
 */
package com.belvaza.ble;

import com.belvaza.ui.widget.ToastHelper;

class BleToastTask implements Runnable {
	final BleHelper bleHelper;
	final String message;

	BleToastTask(BleHelper bleHelper, String message) {
		this.bleHelper = bleHelper;
		this.message = message;
	}

	@Override
	public void run()
	{
		ToastHelper.show(bleHelper.context, this.message);
	}
}
