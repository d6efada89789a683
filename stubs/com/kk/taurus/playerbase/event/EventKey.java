// Stand-in for playerbase's EventKey (com.kk.taurus.playerbase is not served): bundle keys.
package com.kk.taurus.playerbase.event;

public final class EventKey {

    public static final String INT_DATA = "int_data";
    public static final String INT_ARG1 = "int_arg1";
    public static final String INT_ARG2 = "int_arg2";

    private EventKey() {
    }
}
