/*
 * Date helpers built around the server's text format. The private parse turns a yyyy-MM-dd
 * HH:mm:ss string into a Date using the default locale and time zone, and returns null for null or
 * unparseable input. The public getters and formatters build on it, so malformed input gives null,
 * 0 or the input string back, depending on the method. The remaining helpers read the device clock
 * directly for the timestamp, today's date and the withdrawal window.
 */
package com.mirorix.dovepost.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。接口返回的时间格式为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 请求签名用的时间戳（毫秒）
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 当前日期：{年, 月(1~12), 日}
     */
    public static int[] getCurrDate() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, hence the +1.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * 解析时间：{年, 月(1~12), 日, 时, 分, 秒, 星期(1为周日)}，格式不对返回null
     */
    public static int[] getDate(String time) {
        Date date = parse(time);
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // For example, a time part of 14:05:09 yields hour 14, minute 5 and second 9. The weekday
        // follows Calendar, so Sunday is 1 and Saturday is 7.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.DAY_OF_WEEK)};
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatyyyyMMddDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * HH:mm
     */
    public static String formatHHmmDate(String time) {
        return format(time, "HH:mm");
    }

    /**
     * 今天：yyyy-MM-dd
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 提现时间：每周五 9:00~18:00
     */
    public static boolean isWithdrawTime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Hour 18 is excluded, so 17:59 on a Friday counts and 18:00 does not. Both the hour and
        // the weekday use the device time zone.
        return c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && hour >= 9 && hour < 18;
    }

    /**
     * 从startTime到endTime的毫秒数，startTime为null时从现在算起；endTime格式不对返回0
     */
    public static long calculateDeltaT(String startTime, String endTime) {
        // Equal times and unparseable input both give 0, and an endTime in the past gives a
        // negative value. For example, 10:00:00 to 10:01:30 on the same day gives 90000.
        Date end = parse(endTime);
        if (end == null) {
            return 0;
        }
        long start = System.currentTimeMillis();
        if (startTime != null) {
            Date date = parse(startTime);
            if (date == null) {
                return 0;
            }
            start = date.getTime();
        }
        return end.getTime() - start;
    }

    /**
     * 格式不对时原样返回
     */
    private static String format(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // A new SimpleDateFormat is built on each call because SimpleDateFormat is not thread-safe
        // and these are static methods.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default and parses only a leading match. So month 13
            // rolls into the next year, and trailing text after the seconds is ignored.
            return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
