package com.belvaza.utils;

import android.util.Log;

/**
 * 日志输出工具，消息可带 String.format 参数。
 */
public final class LogUtils2 {

	private static final String TAG = "belvaza";

	private LogUtils2() {
	}

	private static String format(String msg, Object... args) {
		if (msg == null) {
			return "null";
		}
		return args == null || args.length == 0 ? msg : String.format(msg, args);
	}

	public static void debug(String msg, Object... args) {
		Log.d(TAG, format(msg, args));
	}

	public static void log(String msg, Object... args) {
		Log.i(TAG, format(msg, args));
	}

	public static void logf(String msg, Object... args) {
		Log.i(TAG, format(msg, args));
	}

	public static void printf(String msg, Object... args) {
		Log.d(TAG, format(msg, args));
	}

	public static void logMessage(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void info(String msg, Object... args) {
		Log.i(TAG, format(msg, args));
	}

	public static void error(String msg, Object... args) {
		Log.e(TAG, format(msg, args));
	}
}
