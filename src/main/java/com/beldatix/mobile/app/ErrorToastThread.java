/*
 * Shows a long toast with the crash message, or "null" when the message is empty, on its own
 * thread. It prepares a Looper first so Toast can be created off the main thread, then loops so
 * the toast gets displayed.
 */
package com.beldatix.mobile.app;

import android.os.Looper;
import android.widget.Toast;

import com.beldatix.mobile.core.util.StringUtils;

class ErrorToastThread extends Thread {
	final String message;
	final CrashHandler owner;
	
	ErrorToastThread(CrashHandler handler, String text) {
        super();
        owner = handler;
        message = text;
	}

	@Override
	public void run() {
		Looper.prepare();
		String msg = "很抱歉，程序出现异常：(%s)";
		Toast.makeText(owner.context, String.format(msg, new Object[] { StringUtils.isNotEmpty(message) ? message : "null" }), Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
