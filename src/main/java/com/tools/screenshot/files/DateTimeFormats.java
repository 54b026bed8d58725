/*
 * Formats epoch milliseconds as a date or a time, using the default-style DateFormat instance for
 * the default locale, created anew on each call.
 */
package com.tools.screenshot.files;

import java.text.DateFormat;
import java.util.Date;

public class DateTimeFormats {
    public static String formatDate(long milliseconds)
    {
        return DateFormat.getDateInstance().format(new Date(milliseconds));
    }

    public static String formatTime(long milliseconds)
    {
        return DateFormat.getTimeInstance().format(new Date(milliseconds));
    }
}
