package com.box.aiqu.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Formats a server time stamp, given in seconds, with the pattern. For example "1600000000"
     * with "yyyy-MM-dd" gives "2020-09-13" in China's time zone.
     */
    public static String stampToDate(String stamp, String pattern) {
        // Seconds times 1000 gives the milliseconds Date takes. Text that is not a number throws
        // NumberFormatException. A new formatter is made each call because SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(stamp.trim()) * 1000));
    }

    /**
     * The date in milliseconds since the epoch.
     */
    public static long getTime(Date date) {
        return date.getTime();
    }
}
