/*
 * Looks up the device's currently active network through the system connectivity service, logging
 * and returning null when the service is missing or no network is active.
 */
package com.velvotro.browser.download_refactor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class NetworkChecker {

    private Context context;

    public NetworkChecker(Context context)
    {
        this.context = context;
    }

    /**
     * Callers must handle null, which means either that there is no connectivity service or that
     * no network is active.
     */
    public final NetworkInfo getNetworkInfo() {
        ConnectivityManager connectivity = (ConnectivityManager) this.context.getSystemService("connectivity");
        if (connectivity == null) {
            Log.w("downloads", "couldn't get connectivity manager");
            return null;
        }
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        if (activeInfo == null) {
            Log.v("downloads", "network is not available");
        }
        return activeInfo;
    }

}
