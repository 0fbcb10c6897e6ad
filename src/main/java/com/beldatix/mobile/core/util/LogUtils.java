package com.beldatix.mobile.core.util;

import android.util.Log;

/**
 * 日志输出工具。
 */
public final class LogUtils {

	private static final String TAG = "beldatix";

	/** 日志级别 */
	public enum LogType {
		Debug, Info, Warn, Error
	}

	private LogUtils() {
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debugWithTag(String tag, String msg) {
		debug(tag, msg);
	}

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void log(LogType type, String msg) {
		switch (type) {
		case Error:
			Log.e(TAG, String.valueOf(msg));
			break;
		case Warn:
			Log.w(TAG, String.valueOf(msg));
			break;
		case Info:
			Log.i(TAG, String.valueOf(msg));
			break;
		default:
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void logWithTag(String tag, String msg) {
		log(tag, msg);
	}

	public static void print(String msg) {
		debug(msg);
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, String.valueOf(msg), e);
	}
}
