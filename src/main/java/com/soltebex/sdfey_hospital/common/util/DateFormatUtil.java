/*
 * Turns a Calendar's time into a year-month-day string with a four-digit year and two-digit month
 * and day.
 */
package com.soltebex.sdfey_hospital.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * 格式化为 yyyy-MM-dd
     */
    public static String formatDate(Calendar calendar) {
        // A new formatter on each call means no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}
