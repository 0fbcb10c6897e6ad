package com.beldatix.mobile.core.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 提供数字的相关转换函数
 * 
 */
public class NumberUtils
{

  /**
   * Shared DecimalFormat, not thread-safe. Rounds to three decimals using HALF_EVEN, e.g. 1.2345
   * becomes 1.234. Its decimal separator is always '.', so the later parseDouble can read the
   * result.
   */
  private static DecimalFormat FORMATTER = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));

  /**
   * 正则表达式：验证数字
   */
  private static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]*(\\.?)[0-9]*");

  /**
   * 取精度，保留3位小数
   * 
   * @param num
   *          转换前的数字
   * @return 提取的数字
   */
  public static double roundToThousandths(double num)
  {

    String num_ = FORMATTER.format(num);
    return Double.parseDouble(num_);
  }

  /**
   * 判断字符串是否为数字
   * 
   * @param text
   *          要判断的字符串
   * @return 为空时返回false
   */
  public static boolean isNumeric(String text)
  {
    if (StringUtils.isEmpty(text))
    {
      return false;
    }
    Matcher matcher = NUMBER_PATTERN.matcher(text);
    return matcher.matches();
  }

  /**
   * 将字符串转换成小数
   * 
   * @param text
   *          要转换的字符串
   * @return 转换后的小数
   */
  public static double parseRounded(String text)
  {

    // Throws NumberFormatException on non-numeric text and NullPointerException on null.
    double num_ = Double.parseDouble(text);

    return Double.parseDouble(FORMATTER.format(num_));
  }
}
