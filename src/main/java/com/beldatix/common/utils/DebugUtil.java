package com.beldatix.common.utils;

import com.beldatix.mobile.core.util.LogUtils;

/**
 * 调试日志输出
 */
public class DebugUtil {

	public static void log(String msg) {
		LogUtils.debug(msg);
	}

	public static void log(String tag, String msg) {
		LogUtils.debug(tag, msg);
	}
}
