package com.velvotro.browser.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the language data file's JSON object.
 */
public final class LanguageDataParser {
    private static JSONObject data = new JSONObject();

    private LanguageDataParser() {
    }

    /**
     * Text that is no JSON object leaves the previous data.
     */
    public static void parse(String json) {
        try {
            data = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
