package com.belvaza.ui.activity.util;

import java.util.Calendar;

/**
 * 时间换算工具
 */
public class TimeUtils {

	/**
	 * 把当天的时刻（HH:mm，可带:ss）换算为毫秒时间戳
	 */
	public static long toMillis(String time) {
		String[] parts = time.trim().split(":");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
		calendar.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
		calendar.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

}
