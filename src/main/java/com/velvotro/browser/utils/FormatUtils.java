/*
 * Static helpers that turn epoch times, byte counts and small integers into display strings.
 */
package com.velvotro.browser.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class FormatUtils {
  public static String formatDateTime(long time) {
    Calendar calendar = Calendar.getInstance();
    long millis = time;
    // A 10-digit value is taken as seconds
    if (String.valueOf(time).length() == 10) {
      // For example, 1700000000 becomes 1700000000000 ms. The length check counts a minus sign, so
      // a nine-digit negative value is also scaled.
      millis = time * 1000L;
    }

    calendar.setTimeInMillis(millis);
    Date date = calendar.getTime();
    return (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(date);
  }

  public static String formatSize(long size) {
    // "#.00" always prints two decimals, so 512 gives "512.00B" and 1536 gives "1.50KB".
    DecimalFormat format = new DecimalFormat("#.00");
    String result;
    if (size == 0L) {
      result = "0B";
    } else if (size < 1024L) {
      result = format.format((double)size) + "B";
    } else if (size < 1048576L) {
      result = format.format((double)size * 1.0D / 1024.0D) + "KB";
    } else if (size < 1073741824L) {
      result = format.format((double)size * 1.0D / 1048576.0D) + "MB";
    } else {
      result = format.format((double)size * 1.0D / 1.073741824E9D) + "GB";
    }

    return result;
  }

  public static String padTwoDigits(int value) {
    String result;
    // Only 0 to 9 get a leading zero: 7 gives "07", while 12 and -3 come back unchanged.
    if (value >= 0 && value < 10) {
      StringBuilder builder = new StringBuilder(String.valueOf("0"));
      result = Integer.toString(value);
      result = builder.append(result).toString();
    } else {
      result = String.valueOf(value);
    }

    return result;
  }
}
