/*
 * String checks and conversions that mostly treat null as empty or zero instead of throwing.
 */
package com.drabedex.module.common.utils;

import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 0 when the text is not a whole number.
     */
    public static int toInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Milliseconds as mm:ss, e.g. 75000 gives "01:15".
     */
    public static String formatTime(int millis) {
        // Seconds are truncated, so 1999 ms gives "00:01". Minutes are not wrapped into hours, so
        // 3725000 ms gives "62:05".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
