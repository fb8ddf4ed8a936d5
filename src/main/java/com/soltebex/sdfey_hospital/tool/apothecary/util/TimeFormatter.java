/*
 * Turns timestamps into Chinese display strings. formatRelativeTime parses a "yyyy-MM-dd HH:mm:ss"
 * string and chooses a label by age, using formatDate for anything older than three days.
 * formatDate drops the year when it matches currentYear. The other helpers format the current year
 * or year-month, or move a "yyyy-MM" string forward one month. Each call builds its own
 * SimpleDateFormat with a Chinese locale.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    public static String formatRelativeTime(String sourceTime) {
        if (sourceTime == null) {
            return "";
        }
        long nowTime = System.currentTimeMillis();
        long interval;
        String dateTime;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date sourceDate = null;
        try {
            sourceDate = simpleDateFormat.parse(sourceTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both null input and an unparseable string produce an empty string.
        if (sourceDate == null) {
            return "";
        }
        // The interval is in milliseconds. A time in the future gives a negative interval and
        // falls through to the final "just now" branch.
        interval = (nowTime - sourceDate.getTime());
        // Every threshold is strictly greater-than, and the counts truncate. For example, 90
        // minutes is 5,400,000 ms, which passes the hour test and gives 5400000 / 3600000 = 1 hour
        // ago.
        if (interval > 3 * 24 * 60 * 60 * 1000) {
            dateTime = formatDate(sourceDate.getTime());
        } else if (interval > 2 * 24 * 60 * 60 * 1000) {
            dateTime = "前天 " + formatHourMinute(sourceDate.getTime());
        } else if (interval > 24 * 60 * 60 * 1000) {
            dateTime = "昨天 " + formatHourMinute(sourceDate.getTime());
        } else if (interval > 60 * 60 * 1000) {
            dateTime = interval / 60 / 60 / 1000 + "小时前";
        } else if (interval > 60 * 1000) {
            dateTime = interval / 60 / 1000 + "分钟前";
        } else {
            dateTime = "刚刚";
        }
        return dateTime;
    }

    public static String formatDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        String dateTime = sdf.format(new Date(date));

        String nowYear = currentYear();// 当前年份
        // The pattern starts with yyyy, so the first four characters are the year. substring(5)
        // removes both the year and the one-character marker that follows it.
        String creationYear = dateTime.substring(0, 4);
        // 与当前年份相同时去掉年份
        if (creationYear.equals(nowYear)) {
            dateTime = dateTime.substring(5);
        }

        return dateTime;
    }

    public static String formatHourMinute(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return sdf.format(new Date(time));
    }

    public static String currentYearMonth() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        return sdf.format(date);
    }

    public static String currentYear() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
        return sdf.format(date);
    }

    public static String nextMonth(String month) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        try {
            Date date = sdf.parse(month);// 读取传过来的时间信息
            Calendar cd = Calendar.getInstance();
            cd.setTime(date);
            // Calendar carries the month over into the year, so month 12 becomes month 01 of the
            // next year.
            cd.add(Calendar.MONTH, 1);
            return sdf.format(cd.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // An input that is not "yyyy-MM" yields null rather than a string.
            return null;
        }
    }
}
