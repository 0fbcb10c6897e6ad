package com.belvaza.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 调试用耗时统计：start(id) 记录起点，end(id, msg) 输出耗时
 */
public final class DebugTimeUtils {

	private static final SparseArray<Long> startTimes = new SparseArray<Long>();

	private DebugTimeUtils() {
	}

	public static synchronized void start(int id) {
		startTimes.put(id, SystemClock.elapsedRealtime());
	}

	/**
	 * 输出从start(id)起的耗时，不结束计时；未计时则只输出消息
	 */
	public static synchronized void log(int id, String msg) {
		Long start = startTimes.get(id);
		if (start == null) {
			LogUtils2.debug("[time %d] %s", id, msg);
		} else {
			LogUtils2.debug("[time %d] %s: %d ms", id, msg, SystemClock.elapsedRealtime() - start);
		}
	}

	/**
	 * 输出耗时并结束该计时
	 */
	public static synchronized void end(int id, String msg) {
		log(id, msg);
		startTimes.remove(id);
	}
}
