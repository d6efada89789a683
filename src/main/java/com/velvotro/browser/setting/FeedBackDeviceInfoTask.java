/*
 * Collects device details for the feedback screen and writes them straight into the activity's
 * fields. The model goes to model, and a string built from two AppEnv counts goes to osVersion.
 * appVersion gets a network-type label, channel the available system memory and userId the
 * runtime's current heap size.
 */
package com.velvotro.browser.setting;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.library.util.NetworkUtils;
import com.velvotro.browser.utils.WindowUtils;

final class FeedBackDeviceInfoTask implements Runnable {
    final FeedBackActivity activity;

    FeedBackDeviceInfoTask(FeedBackActivity a)
    {
        this.activity = a;
    }

    @Override
    public final void run()
    {
        this.activity.model = WindowUtils.getDeviceModel(JuziApp.getAppContext());
        // Joined with an asterisk: counts 3 and 5 give "3*5".
        this.activity.osVersion = AppEnv.pendingCountC + "*" + AppEnv.pendingCountB;
        String networkType;
        // Codes 1 to 4 map to WIFI, 2G, 3G and 4G. Any other code gets the Chinese fallback text
        // saying the type could not be read.
        switch (NetworkUtils.getNetworkType(JuziApp.getAppContext()))
        {
            case 1:
                networkType = "WIFI";
                break;
            case 2:
                networkType = "2G";
                break;
            case 3:
                networkType = "3G";
                break;
            case 4:
                networkType = "4G";
                break;
            default:
                networkType = "获取类型失败";
                break;
        }
        this.activity.appVersion = networkType;
        this.activity.channel = getMemory(JuziApp.getAppContext());
        this.activity.userId = getTotalMemory();
    }

    private static String getMemory(Context context)
    {
        // "activity" is the system service name that returns the ActivityManager.
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        android.app.ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // availMem is in bytes; formatFileSize turns it into a readable size string for the
        // context.
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    private static String getTotalMemory()
    {
        Runtime r = Runtime.getRuntime();
        // The cast to int applies to totalMemory before the divisions: 268435456 bytes gives 256,
        // then "256MB".
        return Long.toString((int) r.totalMemory() / 1024 / 1024) + "MB";
    }
}
