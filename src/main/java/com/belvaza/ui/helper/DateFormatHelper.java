package com.belvaza.ui.helper;

import com.beldatix.mobile.core.util.FuzzyTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 界面上的时间显示
 */
public class DateFormatHelper {

	/**
	 * 今天之内显示"x分钟前"/"x小时前"，更早显示日期和时间
	 */
	public static String formatTime(long time) {
		return FuzzyTimeUtils.formatFuzzyTime(time, System.currentTimeMillis(), FuzzyTimeUtils.getToday().getTime());
	}

	/**
	 * 今天之内显示"x分钟前"/"x小时前"，昨天显示"昨天"，更早显示日期
	 */
	public static String formatDate(long time) {
		return FuzzyTimeUtils.formatFuzzyDate(time, System.currentTimeMillis(), FuzzyTimeUtils.getToday().getTime());
	}

	/**
	 * 聊天时间：今天"HH:mm"，昨天"昨天 HH:mm"，更早"yyyy-MM-dd HH:mm"
	 */
	public static String formatChatTime(long time) {
		long today = FuzzyTimeUtils.getToday().getTime();
		String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
		if (time >= today) {
			return hm;
		}
		if (time >= today - FuzzyTimeUtils.ONE_DAY_MILLIS) {
			return "昨天 " + hm;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
	}
}
