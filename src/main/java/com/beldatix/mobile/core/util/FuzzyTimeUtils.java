/*
 * Turns a creation timestamp into a short Chinese relative label, measured against a given now and
 * the local midnight of the current day. Times since midnight become minutes or hours ago, and
 * older times become a formatted date; formatFuzzyDate also adds a yesterday band. getToday
 * supplies the midnight value, and formatFuzzyTimeNow feeds it into formatFuzzyDate.
 */
package com.beldatix.mobile.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 模糊时间，按还距离当前多长时间来表达时间
 * 
 */
public class FuzzyTimeUtils
{
  /**
   * One minute is 60,000 ms, one hour is 3,600,000 ms and one day is 86,400,000 ms.
   */
  public static final long ONE_MINUTE_MILLIS = 60 * 1000 * 1L;
  public static final long ONE_HOUR_MILLIS = 60 * 60 * ONE_MINUTE_MILLIS;

  public static final long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;

  /**
   * 分钟的单位后缀 = "分钟前"
   */
  private static final String MINUTE_SUFFIX = "分钟前";

  /**
   * 小时的单位后缀 = "小时前"
   */
  private static final String HOUR_SUFFIX = "小时前";

  /** 日期格式定义为： yyyy-MM-dd */
  private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

  /** 日期时间格式定义为 ：yyyy-MM-dd HH:mm */
  private final static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

  /**
   * 格式化当前时间
   * 
   * @param createTime
   *          要计算的时间
   * @param now
   *          给定的时间
   * @return 以"分钟前" 或 "小时前" 或 昨天或 日期的形式来输出
   */
  protected static final String formatFuzzyTimeNow(long createTime, long now)
  {
    // 当前时间为：
    Date today = getToday();
    // Midnight comes from getToday, so the today/yesterday cut-off follows the device's current
    // local date, not the passed-in now.
    return formatFuzzyDate(createTime, now, today.getTime());
  }

  /**
   * 按指定的时间格式化当前时间
   * 
   * @param createTime
   *          要计算的时间
   * @param now
   *          给定的时间
   * @param today
   *          今天的时间
   * @return 以"分钟前" 或 "小时前" 或 时间的形式来输出
   */
  public static final String formatFuzzyTime(long createTime, long now, long today)
  {
    String timeStr = null;

    // A creation time equal to or later than now never reaches the subtraction and always gets the
    // fixed one-hour label.
    if (now <= createTime)
    {

      // 一个小时前
      timeStr = 1 + HOUR_SUFFIX;
    }
    else
    {
      // 与当前的系统时间差
      long intervalMs = now - createTime;

      // 1. 创建时间在今天之内
      if (intervalMs <= now - today)
      {

        // 相差的小时数
        int hour = (int) (intervalMs / ONE_HOUR_MILLIS);
        // 小于1小时
        if (hour < 1)
        {
          // Integer division truncates, so anything under a minute reads as 0 minutes.
          long min = intervalMs / ONE_MINUTE_MILLIS;
          timeStr = min + MINUTE_SUFFIX;
        }
        else
        {
          timeStr = hour + HOUR_SUFFIX;
        }
      }
      else
      {
        // 否则就是确定的日期
        timeStr = DATE_TIME_FORMAT.format(new Date(createTime));
      }
    }
    return timeStr;
  }

  /**
   * 按指定的时间将给定值格式化为昨天、最大单位为天、小时、分钟
   * <p>
   * 创建时间在今天之内显示为分钟或小时，在昨天之内显示为昨天，更早的显示为实际的日期。
   * 
   * @param createTime
   *          要计算的时间
   * @param now
   *          给定值
   * @param today
   *          今天的时间
   * @return 以"分钟前" 或 "小时前" 或 昨天或 时间的形式来输出
   */
  public static final String formatFuzzyDate(long createTime, long now, long today)
  {
    String timeStr = null;

    if (now <= createTime)
    {

      // 一个小时前
      timeStr = 1 + HOUR_SUFFIX;
    }
    else
    {
      // 与当前的系统时间差
      long intervalMs = now - createTime;

      // 1. 创建时间在今天之内
      if (intervalMs <= now - today)
      {

        // 相差的小时数
        int hour = (int) (intervalMs / ONE_HOUR_MILLIS);
        // 小于1小时
        if (hour < 1)
        {
          long min = intervalMs / ONE_MINUTE_MILLIS;
          timeStr = min + MINUTE_SUFFIX;
        }
        else
        {
          timeStr = hour + HOUR_SUFFIX;
        }
      }
      else if (intervalMs <= ONE_DAY_MILLIS + now - today)
      {
        // 在昨天之内
        timeStr = "昨天";
      }
      else
      {
        // 否则就是确定的日期
        timeStr = DATE_FORMAT.format(new Date(createTime));
      }
    }
    return timeStr;
  }

  /**
   * 获取当前日期时间
   * 
   * @return 当前的日期时间
   */
  public static final Date getToday()
  {
    Date today = null;
    Calendar calendar = Calendar.getInstance();
    String currentDateStr = "";
    String year = String.valueOf(calendar.get(Calendar.YEAR));
    // Calendar months are zero-based, hence the +1. Single digits are padded, so month 3 becomes
    // "03" and the string fits yyyy-MM-dd.
    String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
    String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    if (month.length() < 2)
    {
      month = "0" + month;
    }
    if (day.length() < 2)
    {
      day = "0" + day;
    }
    currentDateStr = year + "-" + month + "-" + day;
    try
    {
      // Parsing a date-only string yields midnight in the default time zone. On a parse error the
      // error is logged and null is returned.
      today = DATE_FORMAT.parse(currentDateStr);
    }
    catch (ParseException e)
    {
      LogUtils.error("fuzzyTimeUtils", "转换日期错误", e);
    }

    return today;

  }
  
  /**
   * Prints labels for offsets of 2 minutes and 1, 10, 20 and 48 hours before the current time.
   */
  public static void printSamples(String[] args)
  {
    // 今天
    long today = getToday().getTime();
    long now = System.currentTimeMillis();

    long oneMinuteAgo = now - 2 * (1000 * 60 * 1L);
    long oneHourAgo = now - (1000 * 60 * 60 * 1L);
    long tenHourAgo = now - (1000 * 60 * 60 * 10L);
    long yestday = now - (1000 * 60 * 60 * 20L);
    long beforeAgao = now - (1000 * 60 * 60 * 48L);
    System.out.println("oneMinuteAgo: " + formatFuzzyTimeNow(oneMinuteAgo, now));
    System.out.println("oneHourAgo: " + formatFuzzyTimeNow(oneHourAgo, now));
    System.out.println("tenHourAgo: " + formatFuzzyTimeNow(tenHourAgo, now));
    System.out.println("yestday: " + formatFuzzyTimeNow(yestday, now));
    System.out.println("beforeAgao: " + formatFuzzyTimeNow(beforeAgao, now));

    System.out.println("oneHourAgo: " + formatFuzzyTime(oneHourAgo, now, today));

    System.out.println("beforeAgao: " + formatFuzzyTime(beforeAgao, now, today));

    System.out.println("up.hashcode = "+ "up".hashCode());
    
  }
}
