/*
 * Wraps small Context and PackageManager lookups: the app's files directory, a storage-volume
 * list, and whether a package is enabled. Each method works only from the Context passed in by its
 * caller.
 */
package com.velvotro.browser.download_refactor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Utilities to help working with a PackageManager.
 */
public final class PackageUtils {


    private static int previewWidth = 480;
    private static int previewHeight = 800;

    /**
     * Returns the location of the files directory for this application.
     */
    public static File getFilesDirectory(Context context) {
        // If the first call yields null, the directory is asked for once more and that second
        // result is returned, which may also be null.
        File dir = context.getFilesDir();

        if (dir != null) {
            return dir;
        } else {
            return context.getFilesDir();
        }
    }

    /**
     * The returned list is always new and empty, for any context or API level.
     */
    public static List<Object> getStorageVolumes(Context context) {
        List<Object> ret = new ArrayList<Object>();
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The storage service is looked up, but no volumes are collected.
            context.getSystemService("storage");
        }
        return ret;
    }

    /**
     * Returns the installed package's enabled flag, and false when the package is not installed,
     * its info is null, or the lookup throws a runtime exception.
     */
    public static boolean isPackageEnabled(Context context,String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean ret = false;
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if(pi == null) {
                ret = false;
            }else{
                ret = pi.applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ret = false;
        } catch (RuntimeException ex) {
            ret = false;
        }
        return ret;
    }
}
