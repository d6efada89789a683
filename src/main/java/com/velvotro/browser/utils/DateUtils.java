package com.velvotro.browser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the file and bookmark lists, in the default time zone.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * millis as "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd HH:mm", new Date(millis));
    }

    /**
     * A media-store date (seconds) as "yyyy-MM-dd HH:mm".
     */
    public static String formatVideoDate(long seconds) {
        return formatDate(seconds * 1000L);
    }
}
