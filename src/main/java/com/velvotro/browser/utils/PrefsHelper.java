/*
 * Reads and writes boolean flags and integers in the private "juzi" SharedPreferences file of the
 * application context. Both setters commit synchronously.
 */
package com.velvotro.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvotro.browser.JuziApp;

public final class PrefsHelper {

    public static void setFlag(String key) {
        final SharedPreferences prefs = JuziApp.getAppContext().getSharedPreferences("juzi", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        // commit() writes to disk before returning, so it blocks the calling thread.
        editor.commit();
    }

    public static boolean getFlag(String key) {
        final SharedPreferences prefs = JuziApp.getAppContext().getSharedPreferences("juzi", Context.MODE_PRIVATE);
        // A flag that was never set reads as false.
        return prefs.getBoolean(key, false);
    }

    public static void setInt(String key, int value) {
        final SharedPreferences prefs = JuziApp.getAppContext().getSharedPreferences("juzi", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt2(String key) {
        final SharedPreferences prefs = JuziApp.getAppContext().getSharedPreferences("juzi", Context.MODE_PRIVATE);
        // A missing key returns 1, not 0, so a caller cannot tell an unset value from a stored 1.
        int value = prefs.getInt(key, 1);
        return value;
    }

}
