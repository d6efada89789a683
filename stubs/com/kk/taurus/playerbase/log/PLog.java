// Stand-in for playerbase's PLog (com.kk.taurus.playerbase is not served): debug logging.
package com.kk.taurus.playerbase.log;

import android.util.Log;

public final class PLog {

    private PLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
