/*
 * Countdown helpers for orders: one turns two server time strings into the whole seconds left,
 * never below zero, and the other formats a seconds count as a zero-padded minutes and seconds
 * label.
 */
package com.valmeza.mike.util;

import com.valmeza.tools.CalendarUtil;

import java.util.Calendar;

/**
 * 订单通用工具类
 */

public class OrderUtil {
  /**
   * 获取下单时剩余多长时间
   */
  public static long timeoutTime(String sysTimeStr, String endTimeStr) {

    Calendar sysTime = CalendarUtil.parse(sysTimeStr);//服务器当前时间
    Calendar endTime = CalendarUtil.parse(endTimeStr);//服务器结束时间

    // Integer division drops leftover milliseconds; an end time of 10:30:00 against a server time
    // of 10:00:00 gives 1800.
    long timeout = (endTime.getTimeInMillis() - sysTime.getTimeInMillis()) / 1000;

    // An end time already passed gives a negative difference, which is clamped to 0.
    if (timeout <= 0) {
      timeout = 0;
    }
    return timeout;
  }

  /**
   * 获取时间字符串
   */
  public static String getTimeStringFromSeconds(long timeout) {
    if (timeout < 0) {
      //小于0算超时
      timeout = 0;
    }
    StringBuilder sb = new StringBuilder();
    // Whole days and hours are removed first, so only the minutes within the hour show; 3725
    // seconds gives 3725 % 3600 = 125, and 125 / 60 = 2, shown as "02".
    if (timeout % (24 * 3600) % 3600 / 60 >= 0) {
      long minute = timeout % (24 * 3600) % 3600 / 60;
      if (minute < 10) {
        sb.append("0" + minute);
      } else {
        sb.append(minute);
      }
      sb.append(" : ");
    }
    if (timeout % (24 * 3600) % 3600 % 60 >= 0) {
      // Continuing that example, 3725 % 60 = 5, so the result is "02 : 05  " with two trailing
      // spaces.
      long second = timeout % (24 * 3600) % 3600 % 60;
      if (second < 10) {
        sb.append("0" + second);
      } else {
        sb.append(second);
      }
      sb.append("  ");
    }

    return sb.toString();
  }


}
