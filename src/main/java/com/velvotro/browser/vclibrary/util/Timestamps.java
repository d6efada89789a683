/*
 * Fixes a millisecond wall-clock string once, when LAUNCH_TIME is first read.
 */
package com.velvotro.browser.vclibrary.util;

public interface Timestamps {

    /**
     * 记录启动时间.
     */
    String LAUNCH_TIME = String.valueOf(System.currentTimeMillis());
}
