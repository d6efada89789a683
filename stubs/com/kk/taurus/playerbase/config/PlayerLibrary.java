// Stand-in for playerbase's PlayerLibrary (com.kk.taurus.playerbase is not served): keeps the
// application context for the players.
package com.kk.taurus.playerbase.config;

import android.content.Context;

public final class PlayerLibrary {

    private static Context appContext;

    private PlayerLibrary() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
