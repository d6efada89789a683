/*
 * Holds download progress and a cancel flag in static fields, so every caller in the process reads
 * and writes one shared set of values.
 */
package com.velvotro.browser.download_refactor.util;

public final class DownloadStats {
    public static long totalBytes;
    public static long downloadedBytes;
    public static long startTime;
    private static int counter;
    public static boolean cancelled;

    public static void setCancelled(boolean cancelled) {
        DownloadStats.cancelled = cancelled;
    }
}
