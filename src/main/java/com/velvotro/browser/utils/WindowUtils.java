package com.velvotro.browser.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import com.velvotro.browser.JuziApp;

import java.util.List;

/**
 * Window flags, home-screen shortcuts and device facts.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Hides (true) or shows (false) the status bar of the activity's window.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void applyFullScreen(Activity activity, boolean fullScreen) {
        setFullScreen(activity, fullScreen);
    }

    /**
     * Asks the launcher for a home-screen shortcut that opens url in this app; the icon is the
     * image at iconPath, or the app icon when it is null or unreadable.
     */
    @SuppressWarnings("deprecation")
    public static void createHomeShortcut(Context context, String title, String url, String iconPath) {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        open.setPackage(context.getPackageName());
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        install.putExtra("duplicate", false);
        Bitmap icon = iconPath == null ? null : FileUtils.decodeBitmap(iconPath);
        if (icon != null) {
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        } else {
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
        }
        context.sendBroadcast(install);
    }

    public static void createShortcut(Context context, String title, String url, String iconPath) {
        createHomeShortcut(context, title, url, iconPath);
    }

    /**
     * The activity that opens web links by default (a chooser when none is set).
     */
    public static ResolveInfo getDefaultBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /**
     * The name of this process (the package name for the main process).
     */
    public static String getProcessName() {
        Context context = JuziApp.getAppContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid && info.processName != null) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isTablet() {
        int size = JuziApp.getAppContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Has the media scanner add the files to the media store.
     */
    public static void scanMediaPaths(String[] paths) {
        MediaScannerConnection.scanFile(JuziApp.getAppContext(), paths, null, null);
    }
}
