/*
 * Holds global URL strings as static fields, most of them mutable and starting empty. The func.php
 * query strings get a language code that is chosen once, when the class is initialized.
 */
package com.velvotro.browser.common.config;

import java.util.Locale;

public final class UrlConfig {
    public static String serverBaseUrl = "";
    public static String cdnBaseUrl = "";

    public static String adBlockUpdateUrl = "server"+"/api/adblock1.do?mp=android&type=dfupdate";
    public static String customImageDir = "img"+"/custom/";
    public static String defaultHomeUrl = "http://www.baidu.com";
    public static String apiBaseUrl = "";
    public static String mirrorBaseUrl = "";
    public static String updateBaseUrl = "";
    public static String searchUrl = "";
    public static String feedbackUrl = "";
    public static String helpUrl = "";
    public static String privacyUrl = "";
    public static String termsUrl = ""; 
    public static String aboutUrl = "";
    /**
     * The language is computed during class initialization, so a later change of the device locale
     * does not alter this string.
     */
    public static String sortUrl = "func.php?mp=android&type=sort"+"&lan="+supportedLanguage();

    /**
     * Returns the default locale's language when it is pt, en or es (compared ignoring case), and
     * en otherwise. For example, a French locale gives en and a Portuguese one gives pt.
     */
    private static String supportedLanguage() {
        String language = java.util.Locale.getDefault().getLanguage();
        return "pt".equalsIgnoreCase(language) || "en".equalsIgnoreCase(language) || "es".equalsIgnoreCase(language)
                ? language : "en";
    }

    public final static String dataUrl = "func.php?mp=android&type=data&lan="+supportedLanguage();
    public final static String webRecommendUrl = "func.php?mp=android&type=webrecommend&lan="+supportedLanguage();


}
