package com.britenor.newcfdx.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Server timestamps are unix seconds. */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private static SimpleDateFormat fmt(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowStringDate() {
        return fmt("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getTodayStringDate() {
        return fmt(DAY).format(new Date());
    }

    /** Parses date with format and returns unix seconds as text, or "" when it cannot be parsed. */
    public static String date2TimeStamp(String date, String format) {
        try {
            return String.valueOf(fmt(format).parse(date).getTime() / 1000);
        } catch (Exception e) {
            return "";
        }
    }

    /** Formats unix seconds given as text; "" for null, blank, "null" or non-numeric text. */
    public static String timeStamp2Date(String seconds, String format) {
        if (StringUtils.isBlank(seconds)) {
            return "";
        }
        try {
            return fmt(format).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Unix seconds as "yyyy-MM-dd HH:mm". */
    public static String getStringfromDateTime(long seconds) {
        return fmt("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
    }

    /** Weekday char ("一".."日") of a "yyyy-MM-dd" date, or "" when it cannot be parsed. */
    public static String getWeek(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(fmt(DAY).parse(date));
            return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    /** start plus the given number of days. */
    public static Date getValidity(Date start, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** Date as "yyyy-MM-dd". */
    public static String formatDateToStr(Date date) {
        return fmt(DAY).format(date);
    }

    /** Millis as a Date, for formateDateToString. */
    public static Date getStringfromDay(long millis) {
        return new Date(millis);
    }

    /** Date as "yyyy-MM-dd". */
    public static String formateDateToString(Date date) {
        return formatDateToStr(date);
    }

    /** The "yyyy-MM-dd" date n days before day (a negative n goes forward), or "" when day cannot be parsed. */
    public static String getPreDayDay(String day, int n) {
        try {
            return fmt(DAY).format(getValidity(fmt(DAY).parse(day), -n));
        } catch (Exception e) {
            return "";
        }
    }
}
