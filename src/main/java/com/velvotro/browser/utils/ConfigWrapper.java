package com.velvotro.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvotro.browser.JuziApp;

/**
 * The "config" preferences shared by all the app's processes (MODE_MULTI_PROCESS, the file that
 * AppConfig also opens directly). Reads go to the file each time, so a value another process
 * committed is seen; puts collect in one editor until commit() or apply() (from any thread: a
 * put never lands in an editor that is being written).
 */
public final class ConfigWrapper {
    private static final String NAME = "config";

    private static Context context;
    private static SharedPreferences.Editor editor;

    private ConfigWrapper() {
    }

    public static synchronized void init() {
        context = JuziApp.getAppContext();
        editor = null;
    }

    public static synchronized void initServiceConfig(Context ctx) {
        context = ctx;
        editor = null;
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs() {
        if (context == null) {
            context = JuziApp.getAppContext();
        }
        return context.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
    }

    private static synchronized SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs().edit();
        }
        return editor;
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    /**
     * -1 (the window's "no override" brightness) when unset.
     */
    public static float getFloat(String key) {
        return prefs().getFloat(key, -1f);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static synchronized void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public static synchronized void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public static synchronized void putLong(String key, long value) {
        editor().putLong(key, value);
    }

    public static synchronized void putFloat(String key, float value) {
        editor().putFloat(key, value);
    }

    public static synchronized void putString(String key, String value) {
        editor().putString(key, value);
    }

    /**
     * Writes the pending puts to disk now; true when written.
     */
    public static synchronized boolean commit() {
        SharedPreferences.Editor e = editor();
        editor = null;
        return e.commit();
    }

    /**
     * Writes the pending puts in the background.
     */
    public static synchronized void apply() {
        SharedPreferences.Editor e = editor();
        editor = null;
        e.apply();
    }
}
