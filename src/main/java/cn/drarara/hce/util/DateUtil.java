/*
 * Date helpers based on the device clock and default time zone: elapsed minutes or days since a
 * point, and yyyy-MM-dd strings offset from today.
 */
package cn.drarara.hce.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** 距给定时间戳的分钟数 */
    public static long minutesSince(long ts) {
        long minutes = 0;
        try {
            // Integer division truncates, so 119,999 ms elapsed gives 1 minute; a future timestamp
            // gives a negative count.
            minutes = (System.currentTimeMillis() - ts) / (60 * 1000);
        } catch (Exception e) {}
        return minutes;
    }

    public static long daysSince(String date) {
        long days = 0;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = format.parse(date);
            Date d2 = new Date(System.currentTimeMillis());
            // The date parses to local midnight and the day count truncates, so yesterday's date
            // gives 1 at any time today; an unparsable string gives 0.
            days = (d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {}
        return days;
    }

    /** 今天，yyyy-MM-dd */
    public static String getToday() {
        return getDateOffset(0);
    }

    /** days 天前的日期，yyyy-MM-dd */
    public static String getDateOffset(int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Positive days go back in time and negative ones go forward; 0 is today.
        c.add(java.util.Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
