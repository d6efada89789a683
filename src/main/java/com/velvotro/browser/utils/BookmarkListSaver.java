package com.velvotro.browser.utils;

import com.velvotro.browser.JuziApp;

import org.json.JSONArray;

import java.io.File;
import java.util.List;

/**
 * Keeps the current bookmarks' URLs (in file-name form) as a JSON array in files/bookmark_urls.
 */
public final class BookmarkListSaver {

    private BookmarkListSaver() {
    }

    public static boolean save(List<String> urls) {
        File file = new File(JuziApp.getAppContext().getFilesDir(), "bookmark_urls");
        return FileUtils.writeBytes(file, new JSONArray(urls).toString().getBytes());
    }
}
