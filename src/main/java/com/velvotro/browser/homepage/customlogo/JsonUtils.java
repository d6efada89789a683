/*
 * Keeps one shared Gson instance so callers can turn any object into a JSON string and parse JSON
 * back into a given type.
 */
package com.velvotro.browser.homepage.customlogo;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String str, Type type) {
        return gson.fromJson(str, type);
    }
}
