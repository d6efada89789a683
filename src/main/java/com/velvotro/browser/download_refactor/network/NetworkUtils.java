/*
 * Reads the connection state of Ethernet, Wi-Fi and mobile networks from ConnectivityManager and
 * turns a type and subtype into a short label. getInfo returns null when the service is missing,
 * and isConnected treats a null info as not connected. The two describe helpers build labels such
 * as "WIFI" or "MOBILE/3G".
 */
package com.velvotro.browser.download_refactor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Per-type network state for ConnectivityMonitor.
 */
final class NetworkUtils {
    private NetworkUtils() {
    }

    static NetworkInfo getEthernetInfo(Context context) {
        return getInfo(context, ConnectivityManager.TYPE_ETHERNET);
    }

    static NetworkInfo getWifiInfo(Context context) {
        return getInfo(context, ConnectivityManager.TYPE_WIFI);
    }

    static NetworkInfo getMobileInfo(Context context) {
        return getInfo(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static NetworkInfo getInfo(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        // May also be null when the device has no network of this type, which isConnected treats
        // as disconnected.
        return manager.getNetworkInfo(type);
    }

    static boolean isConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }

    /** For example "WIFI" or "MOBILE/LTE". */
    static String describe(int type, int subtype) {
        String name;
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                name = "WIFI";
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                name = "ETHERNET";
                break;
            case ConnectivityManager.TYPE_MOBILE:
                name = "MOBILE/" + subtypeName(subtype);
                break;
            default:
                // An unlisted type keeps its number, so type 17 gives "TYPE_17".
                name = "TYPE_" + type;
                break;
        }
        return name;
    }

    private static String subtypeName(int subtype) {
        // Subtypes fall into the groups listed here. Any other subtype keeps its number, so mobile
        // subtype 5 is described as "MOBILE/5".
        switch (subtype) {
            case 13:
                return "LTE";
            case 20:
                return "NR";
            case 3:
            case 8:
            case 9:
            case 10:
            case 15:
                return "3G";
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return "2G";
            default:
                return String.valueOf(subtype);
        }
    }
}
