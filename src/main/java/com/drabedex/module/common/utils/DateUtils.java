/*
 * Formats and parses plain calendar dates in the device's default time zone. A new
 * SimpleDateFormat is built on every call rather than sharing one instance, and Locale.US keeps
 * the digits in ASCII.
 */
package com.drabedex.module.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" in the device's time zone.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    public static String format(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
    }

    /**
     * Midnight of the given day, or 0 when the text is no such date.
     */
    public static long toMillis(String date) {
        // A null string and a string that does not parse both give 0, so 0 also stands for no
        // date.
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getCurrentDate() {
        return format(System.currentTimeMillis());
    }
}
