/*
 * Reports a click as rapid when it comes under 600 ms after the last accepted click. One static
 * timestamp is shared across the whole process.
 */
package com.velvotro.browser.utils;

/**
 * 快速点击锁
 *
 */

public final class RapidClickGuard {
    private static long lastClickTime = 0;

    public static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        long duration = now - lastClickTime;
        if (0 < duration && duration < 600) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
