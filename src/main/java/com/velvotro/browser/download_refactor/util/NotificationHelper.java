/*
 * Builds a Notification with Builder.build() on API 16 and later, falling back to the older
 * getNotification() below that level or when build() is missing at run time.
 */
package com.velvotro.browser.download_refactor.util;

import android.app.Notification;
import android.os.Build;

public final class NotificationHelper {

    public static Notification buildNotification(Notification.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                return builder.build();
            } catch (NoSuchMethodError nsme) {
            }
            return builder.getNotification();
        } else {
            return builder.getNotification();
        }
    }
}
