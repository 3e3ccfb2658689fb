/*
 * Formats a number to two decimals with a dot separator whatever the device locale.
 */
package com.drabedex.module.common.utils;

import java.util.Locale;

public class FormatUtils {

    /**
     * Two decimals, e.g. a 5.4666 inch screen size gives "5.47".
     */
    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
