package com.velvotro.browser;

public final class AppFlags {
    public static boolean flagA = true;
    public static int intLevelA = 1;
    public static boolean flagB = true;
    public static int intLevelB = 2;
    public static boolean flagC = true;
    public static int intLevelC = 1;
    public static boolean flagD = true;
    public static int intLevelD = 6;
    /** Shows the banner of the video player screen (the ads stand-in never fills it). */
    public static boolean adsEnabled = true;
}
