package com.velvotro.browser.utils;

/**
 * Makes a page or video title usable in a file name: drops the characters that file names can't
 * hold and line breaks; null becomes "".
 */
public final class TitleSanitizer {

    private TitleSanitizer() {
    }

    public static String sanitize(String title) {
        if (title == null) {
            return "";
        }
        return title.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "").trim();
    }
}
