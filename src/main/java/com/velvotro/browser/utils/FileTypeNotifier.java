package com.velvotro.browser.utils;

import com.velvotro.browser.manager.AppConfig;

/**
 * Tells the file screens that the files of a type ("image", "video", ...) changed.
 */
public final class FileTypeNotifier {

    private FileTypeNotifier() {
    }

    public static void notifyChanged(String type) {
        AppConfig.getInstance().notifyFileCountChanged(type);
    }
}
