package net.drarara.pay.util;

import android.util.Log;

/**
 * 支付模块日志
 */
public class Logger2 {

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
