package com.velvotro.browser.database;

import android.content.Context;

import java.io.File;

import com.velvotro.browser.utils.AnalyticsInitializer;
import com.velvotro.browser.utils.WindowUtils;

/**
 * Records files the app writes: saved images go to the media store (so the file manager and
 * gallery list them); extracted folders join the tracked paths that the extracted-files screen
 * lists (in File form, without a trailing separator, as that screen compares them).
 */
public final class DatabaseHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper() {
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public void addImage(String path) {
        WindowUtils.scanMediaPaths(new String[]{path});
    }

    public void addExtractRecord(String dir) {
        AnalyticsInitializer.addTrackedPath(new File(dir).getPath());
        AnalyticsInitializer.persist();
    }
}
