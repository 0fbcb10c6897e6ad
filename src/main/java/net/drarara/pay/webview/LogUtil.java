/*
 * Writes debug lines under one fixed Android log tag, with the caller's tag as a prefix.
 */
package net.drarara.pay.webview;

import android.util.Log;

public class LogUtil {
	public static void d(String TAG, String str) {
		Log.d("xq_drarara_pay", TAG+","+str);
	}
}
