// Stand-in for playerbase's PlayerConfig (com.kk.taurus.playerbase is not served): global player
// settings. Only the members the app calls.
package com.kk.taurus.playerbase.config;

public final class PlayerConfig {

    private static boolean useDefaultNetworkEventProducer;

    private PlayerConfig() {
    }

    /**
     * When on, each RelationAssist puts the current connectivity into its receiver group's
     * "network_connected" value before it plays.
     */
    public static void setUseDefaultNetworkEventProducer(boolean use) {
        useDefaultNetworkEventProducer = use;
    }

    public static boolean isUseDefaultNetworkEventProducer() {
        return useDefaultNetworkEventProducer;
    }
}
