package com.velvotro.browser.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvotro.browser.R;
import com.velvotro.browser.common.update.UpdateKeys;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.vclibrary.bean.SearchEngineList;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The search engines: the list stored under AppConfig's "search_engine_list" (or, while none is
 * stored, the built-in engines of UpdateKeys.codeMap), the chosen one (AppConfig's engine index),
 * their names and placeholder colours, and the search URL for typed words.
 */
public final class EngineColorUtils {
    /** Name of the chosen engine. */
    public static String defaultEngine = "Google";

    private static AppConfig config;

    private EngineColorUtils() {
    }

    public static void init(AppConfig appConfig) {
        config = appConfig;
        defaultEngine = currentEngineName();
        String version = AppConfig.getSearchEngineLastList();
        ApiClient.getInstance().searchEngineList(version).enqueue(new SearchEngineListCallback(appConfig, version));
    }

    private static SearchEngineList storedList() {
        String json = AppConfig.getSearchEngineList();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            SearchEngineList list = new Gson().fromJson(json, SearchEngineList.class);
            return list == null || list.getDataList() == null || list.getDataList().isEmpty() ? null : list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static String currentEngineName() {
        int index = AppConfig.getSearchEngine();
        SearchEngineList list = storedList();
        if (list != null) {
            index = Math.max(0, Math.min(index, list.getDataList().size() - 1));
            return list.getDataList().get(index).getEngineName();
        }
        List<String> names = new ArrayList<>(UpdateKeys.codeMap.keySet());
        index = Math.max(0, Math.min(index, names.size() - 1));
        return names.get(index);
    }

    /**
     * The search address of the built-in engine of that name (Google for unknown names).
     */
    private static String builtInUrl(String name) {
        String key = name == null ? "" : name.toLowerCase(Locale.US);
        if (key.contains("bing")) {
            return "https://www.bing.com/search?q=";
        } else if (key.contains("yahoo")) {
            return "https://search.yahoo.com/search?p=";
        } else if (key.contains("duckduckgo")) {
            return "https://duckduckgo.com/?q=";
        }
        return "https://www.google.com/search?q=";
    }

    /**
     * The chosen engine's search address followed by the URL-encoded words.
     */
    public static String buildSearchUrl(String keyword) {
        String base = null;
        SearchEngineList list = storedList();
        if (list != null) {
            int index = Math.max(0, Math.min(AppConfig.getSearchEngine(), list.getDataList().size() - 1));
            base = list.getDataList().get(index).getEngineUrl();
        }
        if (TextUtils.isEmpty(base)) {
            base = builtInUrl(currentEngineName());
        }
        try {
            return base + URLEncoder.encode(keyword == null ? "" : keyword.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return base + keyword;
        }
    }

    public static String formatQuery(String keyword) {
        return buildSearchUrl(keyword);
    }

    public static String toSearchUrl(String keyword) {
        return buildSearchUrl(keyword);
    }

    /**
     * An address is opened as it is (with "http://" added when it has no scheme); other text is
     * searched.
     */
    public static String normalizeUrl(String text) {
        return UrlUtils.isUrl(text) ? UrlUtils.fixUrl(text) : buildSearchUrl(text);
    }

    /**
     * The colour resource shown while an engine's icon loads.
     */
    public static int getEngineColor(String name) {
        String key = name == null ? "" : name.toLowerCase(Locale.US);
        if (key.contains("google")) {
            return R.color.engine_color_google;
        } else if (key.contains("bing")) {
            return R.color.engine_color_bing;
        } else if (key.contains("yahoo")) {
            return R.color.engine_color_yahoo;
        } else if (key.contains("duckduckgo")) {
            return R.color.engine_color_duckduckgo;
        }
        return R.color.engine_color_default;
    }

    /**
     * The name with its first letter in upper case ("bing" shows as "Bing").
     */
    public static String formatEngineName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.substring(0, 1).toUpperCase(Locale.getDefault()) + name.substring(1);
    }

    public static String getDisplayName(String name) {
        return formatEngineName(name);
    }

    /**
     * Stores the server's first engine list and chooses its first engine.
     */
    public static void loadEngineList(SearchEngineList list) {
        AppConfig.setSearchEngineList(new Gson().toJson(list));
        ConfigWrapper.commit();
        AppConfig.getInstance().setSearchEngine(0, false);
        defaultEngine = currentEngineName();
    }

    /**
     * Stores a newer engine list, keeping the chosen engine when the new list still has it (by
     * name), else choosing the first.
     */
    public static void refreshEngineList(SearchEngineList list) {
        String chosen = currentEngineName();
        AppConfig.setSearchEngineList(new Gson().toJson(list));
        ConfigWrapper.commit();
        int index = 0;
        if (list != null && list.getDataList() != null) {
            for (int i = 0; i < list.getDataList().size(); i++) {
                if (TextUtils.equals(chosen, list.getDataList().get(i).getEngineName())) {
                    index = i;
                    break;
                }
            }
        }
        AppConfig.getInstance().setSearchEngine(index, false);
        defaultEngine = currentEngineName();
    }
}
