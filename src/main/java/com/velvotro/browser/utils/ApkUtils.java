package com.velvotro.browser.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velvotro.browser.bean.ApkInfo;

/**
 * Reads an apk file's app label and whether that package is installed.
 */
public final class ApkUtils {

    private ApkUtils() {
    }

    /**
     * The name stays null when the file can't be parsed as an apk.
     */
    public static ApkInfo getApkInfo(Context context, String path) {
        ApkInfo apk = new ApkInfo();
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info != null && info.applicationInfo != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            CharSequence label = pm.getApplicationLabel(appInfo);
            apk.setName(label == null ? null : label.toString());
            try {
                pm.getPackageInfo(info.packageName, 0);
                apk.setInstalled(true);
            } catch (PackageManager.NameNotFoundException e) {
                apk.setInstalled(false);
            }
        }
        return apk;
    }
}
