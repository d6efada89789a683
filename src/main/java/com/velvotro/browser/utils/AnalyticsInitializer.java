package com.velvotro.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The paths of extracted archives and opened files, with the time each was recorded, kept in the
 * "tracked_paths" preferences (local only; nothing is sent anywhere).
 */
public final class AnalyticsInitializer {
    private static final String PREFS = "tracked_paths";

    private static final Map<String, Long> paths = new HashMap<>();
    private static Context context;

    private AnalyticsInitializer() {
    }

    /**
     * Loads the stored paths.
     */
    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        paths.clear();
        for (Map.Entry<String, ?> e : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().entrySet()) {
            if (e.getValue() instanceof Long) {
                paths.put(e.getKey(), (Long) e.getValue());
            }
        }
    }

    public static synchronized void record(String path) {
        addTrackedPath(path);
    }

    public static synchronized void addTrackedPath(String path) {
        paths.put(path, System.currentTimeMillis());
    }

    public static synchronized void removeTrackedPath(String path) {
        paths.remove(path);
    }

    public static synchronized boolean containsPath(String path) {
        return paths.containsKey(path);
    }

    /**
     * A copy, so callers may change it freely.
     */
    public static synchronized Map<String, Long> getTrackedPaths() {
        return new HashMap<>(paths);
    }

    /**
     * Stores the paths now.
     */
    public static synchronized void persist() {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry<String, Long> e : paths.entrySet()) {
            editor.putLong(e.getKey(), e.getValue());
        }
        editor.commit();
    }

    public static void flush() {
        persist();
    }
}
