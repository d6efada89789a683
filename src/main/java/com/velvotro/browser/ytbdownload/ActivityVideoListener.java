/*
 * An empty VideoActionListener that only keeps a reference to its activity.
 */
package com.velvotro.browser.ytbdownload;

final class ActivityVideoListener implements VideoActionListener {
    final YtbVideoActivity activity;

    ActivityVideoListener(YtbVideoActivity ytb) {
        activity = ytb;
    }
}
