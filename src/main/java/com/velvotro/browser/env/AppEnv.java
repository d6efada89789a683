/*
 * Process-wide static values that other classes read and write directly; every field starts false
 * or 0 except flagB and flagC, which start true.
 */
package com.velvotro.browser.env;

import com.velvotro.browser.JuziApp;

/**
 * App 类间共享数据的集合
 */
public class AppEnv {

    public static final boolean DEBUG = false;
    /**
     * Read once at class load, so JuziApp.getInstance() must already return the application before
     * any AppEnv field is first used.
     */
    public static final String packageName = JuziApp.getInstance()
            .getPackageName();

    public static boolean isFullScreen;

    public static boolean flagB = true;

    public static boolean flagC = true;

    public static boolean flagD;

    public static boolean flagE;

    public static boolean flagF;

    public static boolean flagG;

    public static boolean flagH;

    public static boolean flagI;

    public static int pendingCountA;

    public static int pendingCountB;

    public static int pendingCountC;

    public static int pendingCountD;

    public static int pendingCountE;

    public static int pendingCountF;

    public static int statusBarHeight;

    public static int topOffset;

    public static boolean topBarGoneWhenHidden;


}
