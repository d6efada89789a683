/*
 * Reads device and app facts, each with a fallback instead of null: the Android id, the model and
 * the version name fall back to "", the version code to 0. Both version lookups go through
 * packageInfo, which asks the package manager about the app's own package.
 */
package com.velvotro.browser.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and app-version facts sent with requests.
 */
public final class DeviceIdUtils {
    /**
     * Starts empty; setMcc stores whatever it is given, null included.
     */
    private static String mcc = "";

    private DeviceIdUtils() {
    }

    /**
     * The device's Android id, or "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the settings provider becomes "".
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static void setMcc(String value) {
        mcc = value;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 fetch the basic record, which carries versionCode and versionName;
            // NameNotFoundException yields null, which the callers turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
